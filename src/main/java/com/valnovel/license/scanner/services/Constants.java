/*
 * Holds the fixed numbers and strings shared by the scanner code. These are protocol command
 * indexes placed in command messages and compared with decoded replies, token and parameter
 * indexes for message payloads, the verified status file location, action type ids, database
 * status and operation names, and user activity names written to the activity log. Nested classes
 * pair each token number with the positions of its parameters.
 */
package com.valnovel.license.scanner.services;

public class Constants {
    /**
     * Protocol indexes are shorts but are cast to byte when a command message is built, so each
     * must fit in -128 to 127. The negative ones, -3 to -1, pass through the cast unchanged.
     */
    public static final short BORN_REQUEST_PROTOCOL_INDEX = -3;
    public static final short STAGING_REQUEST_PROTOCOL_INDEX = -1;
    public static final short STAGING_DENIED_PROTOCOL_INDEX = -2;
    public static final short STAGING_OK_PROTOCOL_INDEX = 0;
    public static final short POLL_PROTOCOL_INDEX = 1;
    public static final short POLL_REPLY_PROTOCOL_INDEX = 2;
    public static final short POLL_REPLY_OK_PROTOCOL_INDEX = 3;
    public static final short POLL_REPLY_ERROR_PROTOCOL_INDEX = 4;
    public static final short PUSH_PROTOCOL_INDEX = 5;
    public static final short FACTORY_RESET_PROTOCOL_INDEX = 6;
    /**
     * Parameter and token indexes follow. Several repeat a value used above or by a neighbour,
     * such as LOGIN_TYPE and CONNECT_TYPE both being 13, so a Java switch cannot list two such
     * names as separate cases.
     */
    public static final short ID_SCAN_PARAMETER_INDEX = 6;
    public static final short ID_MANUAL_PARAMETER_INDEX = 7;
    public static final short ENTRY_DETAILS_PARAMETER_INDEX = 8;
    public static final short EXIT_DETAILS_PARAMETER_INDEX = 9;
    /**
     * Token number that InitialPowerUpTask puts on each battery and SIM test result it sends in
     * the born request.
     */
    public static final short INITIAL_TEST_RESULTS_TOKEN_INDEX = 56;
    public static final short AUTO_LOGOUT_PARAMETER_INDEX = 10;
    public static final short AUTO_LOGOUT_MINUTES_PARAMETER_INDEX = 11;
    public static final short SERVER_ADDRESS_PARAMETER_INDEX = 12;
    public static final short LOGIN_TYPE_PARAMETER_INDEX = 13;
    public static final short CONNECT_TYPE_PARAMETER_INDEX = 13;
    public static final short EXIT_DATA_PARAMETER_INDEX = 4;
    public static final short EXIT_ORDER_PARAMETER_INDEX = 5;
    public static final short DEVICE_INFO_TOKEN_INDEX = 9;
    public static final short DEVICE_STATISTIC_TOKEN_INDEX = 8;
    public static final short SCANNER_CONFIG_TOKEN_INDEX = 47;
    public static final short SCANNER_USER_TOKEN_INDEX = 97;
    public static final short AUTO_LOGOUT_ENABLED = 1;
    public static final String VERIFIED_FILE_NAME_LOCATION = "/data/data/scanner";
    public static final String VERIFIED_FILE_NAME = "verified-status.csv";
    /**
     * Action type ids are kept as strings, so they are compared with equals, not with ==.
     */
    public static final String ENTRY_ACTION_TYPE_ID = "1";
    public static final String EXIT_ACTION_TYPE_ID = "2";
    /**
     * InitialPowerUpTask logs 0 for a device when its staging loop starts, and stores 1 after a
     * staging OK reply.
     */
    public static final short DB_NOT_VERIFIED_STATUS = 0;
    public static final short DB_VERIFIED_STATUS = 1;
    public static final String DATABASE_INSERT = "insert";
    public static final String DATABASE_UPDATE = "update";

    /**
     * Each nested class describes one token: NUMBER is the token number and ParameterIndex gives
     * the zero-based positions of its parameters.
     */
    public class Token {
        public class Organisation {
            public static final short NUMBER = 1;
            public class ParameterIndex {
                public static final short DISPLAY_NAME = 0;
                public static final short ID = 1;
            }
        }

        public class OrganisationGroup {
            public static final short NUMBER = 2;
            public class ParameterIndex {
                public static final short ID = 0;
                public static final short GROUP_CODE = 1;
                public static final short GROUP_NAME = 2;
            }
        }

        public class ScannerConfig {
            public static final short NUMBER = 47;
            /**
             * In this class the values 1, 2 and 3 each carry several names, so the reading code's
             * context, not the value, decides which meaning applies.
             */
            public class ParameterIndex {
                public static final short FUNCTION_SELECT = 0;
                public static final short PIN_TAP = 1;
                public static final short ENTRY_FUNCTION_TYPE = 1;
                public static final short VEHICLE_LICENSE_SCAN = 1;
                public static final short ORDER_DRIVER_VEHICLE_LICENCE = 1;
                public static final short EXIT_FUNCTION_TYPE = 2;
                public static final short DRIVERS_LICENSE_SCAN = 2;
                public static final short ENTRY_DATA = 2;
                public static final short ORDER_VEHICLE_DRIVER_LICENCE = 2;
                public static final short BOTH_FUNCTION_TYPE = 3;
                public static final short ENTRY_ORDER = 3;
                public static final short SCAN_BOTH = 3;
            }
        }

        public class ScannerUser {
            public static final short NUMBER = 49;
            public class ParameterIndex {
                public static final short USER_ID = 0;
                public static final short USER_NAME = 1;
                public static final short USER_PIN = 2;
            }
        }
    }

    /**
     * Activity names passed to ScannerService.updateUserActivityLog; for example,
     * AutoLogoutTimerTask logs AUTO_LOGOUT before returning to the login screen.
     */
    public class UserActivity {
        public static final String SELECT_UNIT = "select_unit";
        public static final String USER_LOGIN = "user_login";
        public static final String USER_LOGOUT = "user_logout";
        public static final String SELECT_ACTION = "select_action";
        public static final String SCAN_VEHICLE_LICENSE = "scan_vehicle_license";
        public static final String SCAN_DRIVER_LICENSE = "scan_driver_license";
        public static final String APP_EXIT = "app_exit";
        public static final String AUTO_LOGOUT = "auto_logout";
    }
}
