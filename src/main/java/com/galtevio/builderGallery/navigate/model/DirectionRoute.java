/*
 * Gson maps the JSON reply onto these nested classes by their @SerializedName keys. A key missing
 * from the reply leaves its object field null, or 0 for the long values. Navigation reads the
 * status, the first route, every leg's totals and steps, and the overview polyline's encoded
 * points. There are only getters, so the values are never changed after parsing.
 */
package com.galtevio.builderGallery.navigate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the directions request (ApiInterface.getDirection): the status and the routes, each a
 * list of legs with their distance, duration and steps, and the whole route as an encoded polyline.
 */
public class DirectionRoute {

    @SerializedName("status")
    private String status;

    @SerializedName("routes")
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {

        /**
         * Navigation iterates this list directly and adds up every leg's distance and duration.
         */
        @SerializedName("legs")
        private List<Leg> legs;

        /**
         * ConstantMethods.decodePolyLine decodes its points string into the route's coordinates.
         */
        @SerializedName("overview_polyline")
        private Polyline overviewPolyline;

        public List<Leg> getLegs() {
            return legs;
        }

        public Polyline getOverviewPolyline() {
            return overviewPolyline;
        }
    }

    public static class Leg {

        @SerializedName("distance")
        private TextValue distance;

        @SerializedName("duration")
        private TextValue duration;

        @SerializedName("steps")
        private List<Step> steps;

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }

        public List<Step> getSteps() {
            return steps;
        }
    }

    public static class Step {

        @SerializedName("html_instructions")
        private String htmlInstructions;

        @SerializedName("distance")
        private TextValue distance;

        public String getHtmlInstructions() {
            return htmlInstructions;
        }

        public TextValue getDistance() {
            return distance;
        }
    }

    /**
     * A distance (metres) or a duration (seconds), with its text for display.
     */
    public static class TextValue {

        @SerializedName("text")
        private String text;

        /**
         * Parsed as a whole number. showRoute divides the metres by 1000 for km and the seconds by
         * 60 for minutes.
         */
        @SerializedName("value")
        private long value;

        public String getText() {
            return text;
        }

        public long getValue() {
            return value;
        }
    }

    public static class Polyline {

        @SerializedName("points")
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
