/*
 * Sets the contract for shareable media messages: raw bytes, a url, an availability check and a
 * map form. MediaType's constants override toString with the digit strings "0" to "5" in
 * declaration order, so a MediaType put into a map, as ImageMessage and WebpageMessage do, prints
 * as that digit rather than its name.
 */
package app.share.message;

import java.util.Map;

public interface MediaMessage {
    byte[] getBytes();

    String getUrl();

    boolean isAvailable();

    Map<String, Object> toMap();

    public enum MediaType {
        IMAGE {
            @Override
            public String toString() {
                return "0";
            }
        },
        VEDIO {
            @Override
            public String toString() {
                return "1";
            }
        },
        MUSIC {
            @Override
            public String toString() {
                return "2";
            }
        },
        TEXT {
            @Override
            public String toString() {
                return "3";
            }
        },

        TEXT_IMAGE {
            @Override
            public String toString() {
                return "4";
            }
        },

        WEBPAGE {
            @Override
            public String toString() {
                return "5";
            }
        }
    }
}
