package media.mp4;

import media.playback.core.engine.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Atom {

    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    /**
     * Interprets an integer as an atom type, and returns a string representation.
     *
     * @param type An integer representation of an atom type.
     * @return A {@link String} representation of the atom type.
     */
    public static String typeToString(int type) {
        // Reads the four bytes most significant first, each as one char; for example 0x41424344
        // gives "ABCD".
        return ""
                + (char) ((type >> 24) & 0xFF)
                + (char) ((type >> 16) & 0xFF)
                + (char) ((type >> 8) & 0xFF)
                + (char) (type & 0xFF);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }

    /** An atom holding child leaf and container atoms. */
    public static final class ContainerAtom extends Atom {

        /**
         * A long so that 64-bit atom sizes fit.
         */
        public final long size;

        public final List<LeafAtom> leaves;
        public final List<ContainerAtom> containers;

        public ContainerAtom(int type, long size) {
            super(type);
            this.size = size;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        /**
         * Returns the first child container of the given type in insertion order, or null if there
         * is none.
         */
        public ContainerAtom getContainer(int type) {
            int size = containers.size();
            for (int i = 0; i < size; i++) {
                ContainerAtom atom = containers.get(i);
                if (atom.type == type) return atom;
            }
            return null;
        }

        /**
         * Returns the first leaf of the given type in insertion order, or null if there is none.
         */
        public LeafAtom getLeaf(int type) {
            int size = leaves.size();
            for (int i = 0; i < size; i++) {
                LeafAtom atom = leaves.get(i);
                if (atom.type == type) return atom;
            }
            return null;
        }

        @Override
        public String toString() {
            // Children print through their own toString, so nested containers expand recursively.
            return Atom.typeToString(type)
                    + " leaves: " + Arrays.toString(leaves.toArray())
                    + " containers: " + Arrays.toString(containers.toArray());
        }
    }

    /** An atom holding raw data. */
    public static final class LeafAtom extends Atom {

        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }
    }
}
