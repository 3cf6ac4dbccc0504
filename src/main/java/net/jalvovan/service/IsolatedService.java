package net.jalvovan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

import app.main.IsolatedServiceApi;

/**
 * Runs in an isolated process (android:isolatedProcess="true") and answers BaseActivity's binder
 * calls. A Magisk mount seen from this process is reported as a pid of zero or above.
 */
public class IsolatedService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Impl();
    }

    public static class Impl extends IsolatedServiceApi.IsolatedServiceStub {

        /**
         * Returns this process's pid when a mount line names magisk, -1 when none does or the
         * mounts cannot be read.
         */
        @Override
        public int getRemotePid() {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/mounts"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.toLowerCase().contains("magisk")) {
                        return Process.myPid();
                    }
                }
            } catch (Exception ignored) {
            }
            return -1;
        }

        @Override
        public int getOwnPid() {
            return Process.myPid();
        }
    }
}
