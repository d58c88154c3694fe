package coil.base;

public final class R {
    public static final class id_2 {
        public static final int coil_request_manager = 2131362062;
    }
}
