package cl.valrazo.androidlibrary;

public final class R {
	
    public static final class drawable {
        public static final int ic_action_search=0x7f0200bd;
        public static final int ic_launcher=0x7f0200c0;
    }

    public static final class string {
        public static final int IO_Exception_getFromLocation=0x7f0a0049;
        public static final int action_settings=0x7f0a003d;
        public static final int address=0x7f0a003f;
        public static final int address_output_string=0x7f0a003b;
        public static final int connected=0x7f0a0040;
        public static final int connection_error_code=0x7f0a002d;
        public static final int connection_error_code_unknown=0x7f0a0041;
        public static final int connection_error_disabled=0x7f0a002e;
        public static final int connection_error_internal=0x7f0a002f;
        public static final int connection_error_invalid=0x7f0a0030;
        public static final int connection_error_invalid_account=0x7f0a0031;
        public static final int connection_error_license_check_failed=0x7f0a0032;
        public static final int connection_error_message=0x7f0a0033;
        public static final int connection_error_misconfigured=0x7f0a0034;
        public static final int connection_error_missing=0x7f0a0035;
        public static final int connection_error_needs_resolution=0x7f0a0036;
        public static final int connection_error_network=0x7f0a0037;
        public static final int connection_error_outdated=0x7f0a0038;
        public static final int connection_error_sign_in_required=0x7f0a0039;
        public static final int connection_error_unknown=0x7f0a003a;
        public static final int connection_failed=0x7f0a0042;
        public static final int disconnected=0x7f0a0043;
        public static final int get_address=0x7f0a0044;
        public static final int get_location=0x7f0a0045;
        public static final int illegal_argument_exception=0x7f0a0046;
        public static final int invalid_action=0x7f0a0047;
        public static final int invalid_integer_id=0x7f0a0048;
        public static final int latitude_longitude;
        public static final int latlng=0x7f0a003e;
        public static final int location_requested=0x7f0a004a;
        public static final int location_update_error=0x7f0a004c;
        public static final int location_update_error_detail=0x7f0a004d;
        public static final int location_update_missing_update=0x7f0a004e;
        public static final int location_updated=0x7f0a004b;
        public static final int location_updates_stopped=0x7f0a004f;
        public static final int log_new_location=0x7f0a0050;
        public static final int no_address_found=0x7f0a0051;
        public static final int no_connection=0x7f0a0052;
        public static final int no_geocoder_available=0x7f0a0053;
        public static final int no_location_available=0x7f0a0054;
        public static final int no_resolution=0x7f0a0056;
        public static final int periodic_update_stop=0x7f0a0057;
        public static final int play_services_available=0x7f0a0058;
        public static final int request_location_updates_in_progress=0x7f0a0059;
        public static final int resolved=0x7f0a0055;
        public static final int start_updates=0x7f0a005a;
        public static final int stop_updates=0x7f0a005b;
        public static final int unknown=0x7f0a005c;
        public static final int unknown_activity_request_code=0x7f0a005d;
        public static final int app_name=0x7f0a005e;

        static {
            latitude_longitude=0x7f0a003c;
        }
    }

    public static final class style {
        public static final int AppTheme=0x7f0b0090;
    }
}
