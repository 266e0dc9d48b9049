package com.lantalix.widgetlab;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int animateFrequency = 2130903093;
        public static final int animationOrder = 2130903100;
        public static final int backgroundColor = 2130903118;
        public static final int backgroundType = 2130903128;
        public static final int dotAnimationDuration = 2130903462;
        public static final int dotAnimationType = 2130903463;
        public static final int dotColor = 2130903464;
        public static final int dotCount = 2130903465;
        public static final int dotHorizontalSpacing = 2130903466;
        public static final int dotMaxCompressRatio = 2130903467;
        public static final int dotSecondColor = 2130903468;
        public static final int dotSize = 2130903469;
        public static final int showBackground = 2130904050;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131034188;
        public static final int colorPrimary = 2131034189;
        public static final int colorPrimaryDark = 2131034190;
    }

    public static final class id {
        private id() {
        }

        public static final int BouncingSliding = 2131296259;
        public static final int Disappear = 2131296263;
        public static final int Grow = 2131296265;
        public static final int Sliding = 2131296274;
        public static final int Wink = 2131296277;
        public static final int circular = 2131296456;
        public static final int lastOneFirst = 2131296711;
        public static final int random = 2131296894;
        public static final int random_no_repetition = 2131296895;
        public static final int rounded = 2131296916;
        public static final int sequence = 2131296970;
        public static final int square = 2131296996;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int TypingIndicatorView_animateFrequency = 0;
        public static final int TypingIndicatorView_animationOrder = 1;
        public static final int TypingIndicatorView_backgroundColor = 2;
        public static final int TypingIndicatorView_backgroundType = 3;
        public static final int TypingIndicatorView_dotAnimationDuration = 4;
        public static final int TypingIndicatorView_dotAnimationType = 5;
        public static final int TypingIndicatorView_dotColor = 6;
        public static final int TypingIndicatorView_dotCount = 7;
        public static final int TypingIndicatorView_dotHorizontalSpacing = 8;
        public static final int TypingIndicatorView_dotMaxCompressRatio = 9;
        public static final int TypingIndicatorView_dotSecondColor = 10;
        public static final int TypingIndicatorView_dotSize = 11;
        public static final int TypingIndicatorView_showBackground = 12;
        public static final int[] TypingIndicatorView = {2130903093,
                2130903100,
                2130903118,
                2130903128,
                2130903462,
                2130903463,
                2130903464,
                2130903465,
                2130903466,
                2130903467,
                2130903468,
                2130903469,
                2130904050};
    }
}
