/*
 * Splits the splash answer into the automatic sign-in, in AutoLoginBean, and the boot image, as a
 * BootModel. Either part is null when the answer leaves it out, so callers check before use.
 */
package com.galmeto.base.bean.user;

import com.galmeto.base.bean.launch.BootModel;

/** The splash answer: the automatic sign-in of a stored user and the boot image. */
public class SplashModel {
    private AutoLoginBean autoLogin;
    private BootModel bootimg;

    public AutoLoginBean getAutoLogin() {
        return autoLogin;
    }

    public BootModel getBootimg() {
        return bootimg;
    }

    /** The session the automatic sign-in gives. */
    public static class AutoLoginBean {
        private String sig;
        private String token;
        private boolean ismanager;
        private boolean isagent;
        private String utype;
        private boolean havesendgrab;

        public String getSig() {
            return sig;
        }

        public String getToken() {
            return token;
        }

        public boolean isIsmanager() {
            return ismanager;
        }

        public boolean isIsagent() {
            return isagent;
        }

        public String getUtype() {
            return utype;
        }

        /**
         * Named getHavesendgrab although it returns a boolean, so Kotlin callers see it as the
         * property havesendgrab.
         */
        public boolean getHavesendgrab() {
            return havesendgrab;
        }
    }
}
