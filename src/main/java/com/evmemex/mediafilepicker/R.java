package com.evmemex.mediafilepicker;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int black = 2131034149;
        public static final int white = 2131034879;
    }

    public static final class drawable {
        private drawable() {}
        public static final int background_bottomsheet = 2131165306;
        public static final int ic_close_black = 2131165393;
        public static final int shape_btn_bg = 2131165593;
        public static final int shape_corner = 2131165598;
    }

    public static final class font {
        private font() {}
        public static final int poppins_bold = 2131230721;
        public static final int poppins_semi_bold = 2131230724;
    }

    public static final class id {
        public static final int bottom_sheet_camera_dialog = 2131296376;
        public static final int btnCancel;
        public static final int btnChooseImage;
        public static final int btnChooseVideo;
        public static final int btnTakePhoto;
        public static final int btnTakeVideo;
        public static final int imgClose;
        public static final int llHeader = 2131296739;
        public static final int progressBar;
        public static final int txtTitle;
        private id() {}

        static {
            btnCancel = 2131296387;
            btnChooseImage = 2131296388;
            btnChooseVideo = 2131296389;
            btnTakePhoto = 2131296405;
            btnTakeVideo = 2131296406;
            imgClose = 2131296641;
            progressBar = 2131296887;
            txtTitle = 2131297182;
        }
    }

    public static final class layout {
        public static final int bottom_sheet_camera_dialog;
        public static final int bottomsheet_header;

        static {
            bottom_sheet_camera_dialog = 2131492931;
            bottomsheet_header = 2131492934;
        }

        private layout() {}
    }

    public static final class string {
        private string() {}
        public static final int cancel = 2131886173;
        public static final int choose_image_from_gallery;
        public static final int choose_video_from_gallery;
        public static final int permission_camera_rationale;
        public static final int permission_contact_rationale;
        public static final int take_a_photo;
        public static final int take_a_video;

        static {
            choose_image_from_gallery = 2131886193;
            choose_video_from_gallery = 2131886195;
            permission_camera_rationale = 2131886531;
            permission_contact_rationale = 2131886532;
            take_a_photo = 2131886664;
            take_a_video = 2131886665;
        }
    }

    public static final class style {
        public static final int MediaBaseBottomSheetDialog;
        public static final int MediaBottomSheet = 2131951941;

        static {
            MediaBaseBottomSheetDialog = 2131951940;
        }

        private style() {}
    }

    public static final class xml {
        public static final int file_picker_provider_paths = 2132082691;

        private xml() {}
    }
}
