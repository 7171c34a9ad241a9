/*
 * Holds a now/next listing response as public final fields whose JSON keys are fixed by
 * @SerializedName, so Gson can map the payload onto them. NowNextResult pairs a CurrentListing
 * with a NextListing, both built on the abstract Listing that carries the shared id, timing,
 * program and flag fields. CurrentListing adds restart and recording fields, while NextListing
 * adds none. The time value stays an unparsed string.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import com.google.gson.annotations.SerializedName;

public class NowNextResult {

    @SerializedName("currentListing")
    public final CurrentListing currentListing;
    @SerializedName("nextListing")
    public final NextListing nextListing;
    @SerializedName("time")
    public final String time;
    /**
     * Kept as a raw Gson JsonObject, so nothing here checks its inner structure and callers must
     * read its members by key.
     */
    @SerializedName("stations")
    public final com.google.gson.JsonObject stations;


    public NowNextResult(CurrentListing currentListing, NextListing nextListing, String time, com.google.gson.JsonObject stations) {
        this.currentListing = currentListing;
        this.nextListing = nextListing;
        this.time = time;
        this.stations = stations;
    }

    /**
     * Delegates to each listing's own toString, so nested output depends on the subclass, and a
     * null listing prints as null.
     */
    @Override
    public String toString() {
        return "NowNextResult{" +
                "currentListing=" + currentListing +
                ", nextListing=" + nextListing +
                ", time='" + time + '\'' +
                ", stations=" + stations +
                '}';
    }

    public static class CurrentListing extends Listing {

        @SerializedName("restartUrl")
        public final String restartUrl;
        @SerializedName("recordingStartTime")
        public final Long recordingStartTime;
        @SerializedName("recordingEndTime")
        public final Long recordingEndTime;
        @SerializedName("restartOffset")
        public final Long restartOffset;
        /**
         * The dollar sign is part of the JSON key, and the field name copies it so the Java name
         * and the key match.
         */
        @SerializedName("mediasetlisting$epgChannelPool")
        public final String mediasetlisting$epgChannelPool;

        public CurrentListing(String id, String guid, Long startTime, Long endTime, ProgramInfo info,
                              Boolean restartAllowed, String trafficLight, String restartUrl, String programId,
                              Long recordingStartTime, Long recordingEndTime, Long restartOffset,
                              String epgParentalRating, String epgTitle, String epgChannelPool) {
            // Also passes restartUrl and recordingStartTime up, but Listing does not assign them,
            // so this class keeps them in its own fields below.
            super(id, guid, startTime, endTime, info, restartAllowed, trafficLight, restartUrl, programId,
                    recordingStartTime, epgParentalRating, epgTitle);
            this.restartUrl = restartUrl;
            this.recordingStartTime = recordingStartTime;
            this.recordingEndTime = recordingEndTime;
            this.restartOffset = restartOffset;
            this.mediasetlisting$epgChannelPool = epgChannelPool;
        }

        /**
         * Prints only the four restart and recording values, leaving out inherited fields and the
         * channel pool.
         */
        @Override
        public String toString() {
            return "CurrentListing{" +
                    "restartUrl='" + restartUrl + '\'' +
                    ", recordingStartTime=" + recordingStartTime +
                    ", recordingEndTime=" + recordingEndTime +
                    ", restartOffset=" + restartOffset +
                    '}';
        }
    }

    /**
     * Adds nothing to Listing, and its constructor forwards every argument to the base signature
     * in the same order.
     */
    public static class NextListing extends Listing {

        public NextListing(String id, String guid, Long startTime, Long endTime, ProgramInfo info,
                           Boolean restartAllowed, String trafficLight, String restartUrl, String programId,
                           Long recordingStartTime, String epgParentalRating, String epgTitle) {
            super(id, guid, startTime, endTime, info, restartAllowed, trafficLight, restartUrl, programId,
                    recordingStartTime, epgParentalRating, epgTitle);
        }

    }

    /**
     * Abstract, so only the current or next variant can be created. Boxed types let a value
     * missing from the JSON stay null instead of defaulting to zero or false.
     */
    public abstract static class Listing {

        @SerializedName("id")
        public final String id;
        @SerializedName("guid")
        public final String guid;
        @SerializedName("startTime")
        public final Long startTime;
        @SerializedName("endTime")
        public final Long endTime;
        @SerializedName("program")
        public final ProgramInfo program;
        @SerializedName("mediasetlisting$restartAllowed")
        public final Boolean mediasetlisting$restartAllowed;
        @SerializedName("mediasetlisting$trafficLight")
        public final String mediasetlisting$trafficLight;
        @SerializedName("programId")
        public final String programId;
        @SerializedName("mediasetlisting$parentalRating")
        public final String mediasetlisting$parentalRating;
        @SerializedName("mediasetlisting$epgTitle")
        public final String mediasetlisting$epgTitle;

        /**
         * Stores epgParentalRating and epgTitle in the mediasetlisting$ prefixed fields, so the
         * argument names differ from the JSON keys.
         */
        public Listing(String id, String guid, Long startTime, Long endTime, ProgramInfo program, Boolean restartAllowed,
                       String trafficLight, String restartUrl, String programId, Long recordingStartTime, String epgParentalRating,
                       String epgTitle) {
            this.id = id;
            this.guid = guid;
            this.startTime = startTime;
            this.endTime = endTime;
            this.program = program;
            this.mediasetlisting$restartAllowed = restartAllowed;
            this.mediasetlisting$trafficLight = trafficLight;
            this.programId = programId;
            this.mediasetlisting$parentalRating = epgParentalRating;
            this.mediasetlisting$epgTitle = epgTitle;
        }
    }
}
