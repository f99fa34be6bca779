/*
 * Stand-in for an older, obfuscated CctTransportBackend (its request, response and encoder
 * members), which the served transport-backend-cct lacks; it lives in a package of its own so the
 * served class is not shadowed.
 */
package com.google.android.datatransport.cct.legacy;

public class CctTransportBackend {
    public int g = 40000;
    public Encoder a_4 = new Encoder();

    public static class a {
        public java.net.URL a;
        public Object b;
        public String c;
    }

    public static class b_3 {
        public final int a;
        public final java.net.URL b;
        public final long c;

        public b_3(int code, java.net.URL redirect, long nextRequestMillis) {
            this.a = code;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }

    public static class Encoder {
        public void a(Object request, java.io.Writer writer) throws com.google.firebase.encoders.b_2, java.io.IOException {
            writer.write(String.valueOf(request));
            writer.flush();
        }
    }
}
