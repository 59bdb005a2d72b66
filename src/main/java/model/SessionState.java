/*
 * Mutable holder for a session's tag, its active and ready flags and an int pair. Setters store
 * the given references as they are, and getters return them unchanged. Until set, the references
 * are null and both flags are false. IntPair and Tag fix all their fields in the constructor, but
 * only first and level have getters.
 */
package model;

public class SessionState {
    private Tag tag;
    private boolean active;
    private boolean ready;
    private IntPair wrapper;

    public Tag getTag() {
        return this.tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setWrapper(IntPair wrapper) {
        this.wrapper = wrapper;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public IntPair getWrapper() {
        return this.wrapper;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isActive() {
        return this.active;
    }

    public static class IntPair {
        private int first;
        private int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return this.first;
        }
    }

    public static class Tag {
        private String name;
        private int level;

        public Tag(String name, int level) {
            this.name = name;
            this.level = level;
        }

        public int getLevel() {
            return this.level;
        }
    }
}
