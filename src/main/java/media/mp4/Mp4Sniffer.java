package media.mp4;

import media.playback.core.engine.util.ParsableByteArray;

import media.playback.core.engine.extractor.ExtractorInput;

public final class Mp4Sniffer {

    /** Brands accepted as compatible in an {@code ftyp} atom. */
    public static final int[] knownBrands = {
            1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1635148593,
            1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122,
            862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144,
            1801741417, 1295275600, 1903435808, 1297305174, 1684175153
    };

    /**
     * Returns whether {@code input} has an {@code ftyp} atom with a compatible brand and its
     * fragmentation matches {@code fragmented}.
     *
     * @param input The {@link ExtractorInput} to sniff from.
     * @param fragmented Whether the input is expected to be fragmented.
     * @return {@code true} if a compatible brand was found and the fragmentation matches.
     */
    public static boolean sniff(ExtractorInput input, boolean fragmented) {
        // A length of -1 means the input length is unknown.
        long inputLength = input.length;
        // Searches at most 4096 bytes. Unknown or longer inputs use 4096; shorter ones use their
        // full length.
        int bytesToSearch =
                (int) (inputLength == -1L || inputLength > 4096 ? 4096 : inputLength);
        int testedBytes = 0;
        ParsableByteArray buffer = new ParsableByteArray(64);
        boolean isFragmented = false;
        boolean foundGoodFileType = false;
        while (testedBytes < bytesToSearch) {
            int headerSize = 8;
            buffer.reset(headerSize);
            input.peekFully(buffer.data, 0, headerSize, false);
            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            // A size of 1 means a 64-bit size follows the type, so the header grows to 16 bytes.
            if (atomSize == 1L) {
                headerSize += 8;
                input.peekFully(buffer.data, 8, 8, false);
                buffer.setPosition(8);
                atomSize = buffer.readUnsignedLongToLong();
            } else {
                // With an unknown length a size of 0 stays 0 and is rejected by the check below.
                if (atomSize == 0L && input.length != -1L) {
                    // The atom extends to the end of the input.
                    atomSize = input.length - input.getPeekPosition() + headerSize;
                }
            }

            // An atom that runs past the known end of the input rejects the input.
            if (inputLength != -1L && testedBytes + atomSize > inputLength) {
                return false;
            }

            int atomDataSize = (int) (atomSize - headerSize);
            // Sizes smaller than the header are malformed.
            if (atomSize < headerSize) {
                return false;
            }
            // Only the header is counted here. The data is counted below, once it is read or
            // skipped.
            testedBytes += headerSize;

            if (atomType == 1836019574) { // moov
                // Extend the search to cover the moov atom.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1L && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                // The peek position stays after the moov header, so its children are scanned as
                // top-level atoms.
                continue;
            } else if (atomType == 1836019558 // moof
                    || atomType == 1836475768) { // mvex
                isFragmented = true;
                break;
            }
            // Stops without reading an atom whose data would reach the search limit.
            if (testedBytes + atomSize - headerSize >= bytesToSearch) {
                break;
            }
            testedBytes += atomDataSize;
            if (atomType == 1718909296) { // ftyp
                // The ftyp data needs at least a major brand and a minor version, which take 4
                // bytes each.
                if (atomDataSize < 8) {
                    return false;
                }
                buffer.reset(atomDataSize);
                input.peekFully(buffer.data, 0, atomDataSize, false);
                // With 16 data bytes there are 4 words: index
                // 0 is the major brand, 1 is skipped, and 2 and 3 are compatible brands.
                int wordCount = atomDataSize / 4;
                for (int i = 0; i < wordCount; i++) {
                    if (i == 1) {
                        // This index refers to the minorVersion, not a brand, so skip it.
                        buffer.skipBytes(4);
                    } else {
                        boolean brand = false;
                        int brandCandidate = buffer.readInt();
                        // Compares only the top 24 bits, so any final byte is accepted.
                        if ((brandCandidate >>> 8) == 0x00336770) { // 3gp (brand family)
                            brand = true;
                        } else {
                            for (int knownBrand : knownBrands) {
                                if (knownBrand == brandCandidate) {
                                    brand = true;
                                    break;
                                }
                            }
                        }
                        if (brand) {
                            foundGoodFileType = true;
                            break;
                        }
                    }
                }
                // An ftyp with no accepted brand ends the sniff at once.
                if (!foundGoodFileType) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                input.advancePeekPosition(atomDataSize, false);
            }
        }
        return foundGoodFileType
                && isFragmented == fragmented;
    }
}
