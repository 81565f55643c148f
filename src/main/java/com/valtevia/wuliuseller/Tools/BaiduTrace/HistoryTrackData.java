package com.valtevia.wuliuseller.Tools.BaiduTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a history track query: status 0 means success, and points are the recorded
 * positions, each with its time in seconds and its location as [longitude, latitude].
 */
public class HistoryTrackData {

    private int status;
    private String message;
    private String entity_name;
    private int size;
    private int total;
    public List<Points> points = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Points> getPoints() {
        return points;
    }

    /**
     * A null list (a "points": null answer) is kept as an empty one.
     */
    public void setPoints(List<Points> points) {
        this.points = points != null ? points : new ArrayList<Points>();
    }

    public static class Points {
        /** Seconds since 1970. */
        public long loc_time;
        /** [longitude, latitude]. */
        public List<Double> location;

        public long getLoc_time() {
            return loc_time;
        }

        public void setLoc_time(long loc_time) {
            this.loc_time = loc_time;
        }

        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }
    }
}
