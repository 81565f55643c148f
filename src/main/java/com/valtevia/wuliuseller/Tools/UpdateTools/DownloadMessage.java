package com.valtevia.wuliuseller.Tools.UpdateTools;

/**
 * State of the background download of an update: its version code, its length in bytes and
 * whether it finished. UpdatePreferences keeps it.
 */
public class DownloadMessage {

    public int version;
    public long length;
    public boolean ok;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
