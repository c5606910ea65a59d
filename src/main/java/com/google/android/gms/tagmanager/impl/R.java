package com.google.android.gms.tagmanager.impl;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int tagmanager_preview_dialog_button = 2131821138;
        public static final int tagmanager_preview_dialog_message = 2131821139;
        public static final int tagmanager_preview_dialog_title = 2131821140;

        private string() {
        }

    }
}
