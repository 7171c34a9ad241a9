/*
 * Groups the string constants that name parts of a player skin description: element types,
 * orientations, alignments, control identifiers and control actions. Each group pairs its values
 * with a StringDef annotation of SOURCE retention, so a String parameter or field marked with it
 * is checked against that group's constants by lint and the IDE only. Nothing is checked at
 * runtime. Type is public, while the other groups are package-private and so are reachable only
 * inside the skin package.
 */
package it.mediaset.lab.player.kit.internal.skin;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Collection of the constants related to the player skin management.
 */
public class PlayerSkinC {

    /* Types. */
    public static class Type {

        public static final String STACK = "stack";
        public static final String FLEXIBLE = "flexible";
        public static final String BUTTON = "button";
        public static final String LABEL = "label";
        public static final String CIRCULAR_PROGRESS = "circularProgress";
        public static final String SLIDER = "slider";
        public static final String IMAGE = "image";
        public static final String PLACEHOLDER = "placeholder";
        public static final String LOADER = "loader";
        public static final String OVERLAY_LAYOUT = "overlayLayout";
        public static final String CAMERA_SELECTOR = "cameraSelector";
        public static final String CAST = "cast";

        /**
         * SOURCE retention drops the annotation after compilation; it only lets tools flag a
         * String annotated with Types whose value is not one of these twelve constants.
         */
        @StringDef({STACK, FLEXIBLE, BUTTON, LABEL, CIRCULAR_PROGRESS, SLIDER, IMAGE, PLACEHOLDER, LOADER
                , OVERLAY_LAYOUT, CAMERA_SELECTOR, CAST})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Types {
        }
    }

    /* Orientations. */
    static class Orientation {

        /**
         * Orientation, Alignment, Identifier and Action have no access modifier, so code outside
         * this package cannot read them.
         */
        static final String VERTICAL = "vertical";
        static final String HORIZONTAL = "horizontal";

        @StringDef({VERTICAL, HORIZONTAL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Orientations {
        }
    }

    /* Alignments. */
    static class Alignment {

        static final String LEADING = "leading";
        static final String TRAILING = "trailing";
        static final String CENTER = "center";
        static final String TOP = "top";
        static final String BOTTOM = "bottom";
        static final String FILL = "fill";

        @StringDef({LEADING, TRAILING, CENTER, TOP, BOTTOM, FILL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Alignments {
        }
    }

    /* Controls identifiers. */
    static class Identifier {

        static final String BRAND = "brand";
        static final String TITLE = "title";
        static final String LANGUAGE = "language";
        static final String SUBTITLE = "subtitle";
        static final String SHARE = "share";
        static final String WATCH_LATER = "watchLater";
        static final String FULLSCREEN = "fullscreen";
        static final String PLAY = "play";
        static final String RESTART = "restart";
        static final String PREVIOUS = "previous";
        static final String NEXT = "next";
        /**
         * The identifier uses the short literal "rw", while the matching action below is a pattern
         * with a step count.
         */
        static final String REWINDING = "rw";
        static final String FAST_FORWARD = "ff";
        static final String BACKTOLIVE = "backToLive";
        static final String MUTE = "mute";
        static final String SUBTITLES = "subtitles";
        static final String SETTINGS = "settings";
        static final String CAMERA_SELECTED = "selectCamera";
        static final String CAST_PLAYER = "castLabel";
        static final String SEEK = "seek";
        static final String LOADER = "loader";
        static final String CURRENT_TIME = "currentTime";
        static final String DURATION = "duration";
        static final String MISSING_TIME = "missingTime";
        static final String BIG_PLAY = "bigPlay";
        static final String LOGO = "logo";
        /**
         * LOADER and PLACEHOLDER repeat the strings of the Type constants of the same name; which
         * meaning applies depends only on which class's field the code reads.
         */
        static final String PLACEHOLDER = "placeholder";
        static final String CATEGORY = "category";
        static final String PARENTAL = "parental";

        @StringDef({BRAND, TITLE, LANGUAGE, SUBTITLE, SHARE, WATCH_LATER, FULLSCREEN, PLAY, RESTART,
                PREVIOUS, NEXT, REWINDING, FAST_FORWARD, BACKTOLIVE,
                MUTE, SUBTITLES, SETTINGS, CAMERA_SELECTED, CAST_PLAYER, SEEK,
                LOADER, CURRENT_TIME, DURATION, MISSING_TIME, BIG_PLAY, LOGO, PLACEHOLDER, CATEGORY, PARENTAL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Identifiers {
        }
    }

    /* Controls actions. */
    static class Action {

        /**
         * Several action strings equal the identifier strings with the same name, e.g. both PLAY
         * values are "play".
         */
        static final String PLAY = "play";
        static final String RESTART = "restart";
        /**
         * A regular expression, not a literal: the anchors require the whole string to match, e.g.
         * "ff(10)" matches with group 1 = "10", while "ff(0)", "ff(05)" and "ff(10)x" do not,
         * since the number must start with 1–9.
         */
        static final String FAST_FORWARD = "^ff\\(([1-9][0-9]*)\\)$";
        /**
         * Same rule as FAST_FORWARD with the "rw" prefix, e.g. "rw(30)" captures "30".
         */
        static final String REWINDING = "^rw\\(([1-9][0-9]*)\\)$";
        static final String BACKTOLIVE = "backToLive";
        static final String NEXT = "next";
        static final String PREVIOUS = "previous";
        static final String MUTE = "mute";
        static final String SUBTITLES = "subtitles";
        static final String SETTINGS = "settings";
        static final String SHARE = "share";
        static final String WATCH_LATER = "watchLater";
        static final String LANGUAGE = "language";
        static final String CHANGE_CAM = "showCameraSelectionDialog";
        // Binge watching actions.
        static final String BINGE_PLAY = "bingePlay";
        static final String BINGE_CLOSE = "bingeClose";
        // End with next actions.
        static final String END_WITH_NEXT_PLAY = "endPlay";
        static final String END_WITH_NEXT_CLOSE = "endClose";
        static final String VALUE_CHANGED = "valueChanged";
        static final String AD_CLICK = "adClick";

        @StringDef({PLAY, RESTART, NEXT, PREVIOUS, MUTE, SUBTITLES, SETTINGS, SHARE,
                WATCH_LATER, FAST_FORWARD, REWINDING, BACKTOLIVE, CHANGE_CAM, BINGE_PLAY, BINGE_CLOSE,
                END_WITH_NEXT_PLAY, END_WITH_NEXT_CLOSE, VALUE_CHANGED, AD_CLICK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Actions {
        }
    }
}
