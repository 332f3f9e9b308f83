package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Mimo ad request parameters: the position id that the stand-in ads load by.
 */
public class ADParams {
    final String upId;

    private ADParams(String upId) {
        this.upId = upId;
    }

    public static class Builder {
        private String upId;

        public Builder setUpId(String upId) {
            this.upId = upId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            return this;
        }

        public ADParams build() {
            return new ADParams(upId);
        }
    }
}
