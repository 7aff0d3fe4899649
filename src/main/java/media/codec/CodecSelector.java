package media.codec;

import java.util.List;

/** A selector of {@link CodecInfo} instances. */
public interface CodecSelector {

    CodecSelector DEFAULT =
            new CodecSelector() {
                @Override
                public List<CodecInfo> getDecoderInfos(
                        String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
                        throws CodecUtil.QueryException {
                    // Passes the query to CodecUtil unchanged.
                    return CodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
                }

                @Override
                public CodecInfo getPassthroughDecoderInfo() throws CodecUtil.QueryException {
                    // Looks up a decoder for "audio/raw" with no secure or tunneling requirement.
                    CodecInfo passthroughCodecInfo = CodecUtil.getDecoderInfo("audio/raw", false, false);
                    // Returns null when no such decoder exists. Otherwise only the name is kept,
                    // and the other fields take fixed values.
                    return passthroughCodecInfo == null
                            ? null
                            : new CodecInfo(passthroughCodecInfo.name, null, null, null, true, false, true,
                                    false, false, false);
                }
            };

    List<CodecInfo> getDecoderInfos(
            String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws CodecUtil.QueryException;

    CodecInfo getPassthroughDecoderInfo() throws CodecUtil.QueryException;
}
