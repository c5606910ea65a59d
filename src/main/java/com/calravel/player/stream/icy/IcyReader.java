/*
 * A non-instantiable holder for the ICY metadata listener type, which declares no methods here.
 */
package com.calravel.player.stream.icy;

public final class IcyReader {

    private IcyReader() {
    }

    /**
     * Receives the ICY (Shoutcast) metadata of a live stream.
     */
    public interface OnMetadataListener {
    }
}
