/*
 * Holds the player's shared constants.
 */
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {

    /**
     * Default bandwidths for multi-rate streams, in bits per second.
     */
    public enum MUTIRATE {
        /**
         * 3000 * 1000 is 3,000,000 bits per second.
         */
        RATE_3000(3000 * 1000);

        private final int value;

        MUTIRATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
