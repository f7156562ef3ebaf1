// Stand-in for the IM SDK's push (io.rong.push): which push channel a notification came by.
package io.rong.push;

public enum PushType {
    /**
     * Only RONG here, unlike the SDK, which also lists the vendor push channels.
     */
    RONG("RONG");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PushType getType(String name) {
        for (PushType t : values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return RONG;
    }
}
