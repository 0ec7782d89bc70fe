/*
 * Receives the result of a CPU probe and clears the application-wide billingSupported flag on
 * low-powered devices. Nothing here ever sets the flag back to true.
 */
package at.valtetia.app;

import android.util.Log;

import at.valtetia.common.device.CpuInfoListener;

final class CpuSpeedListener implements CpuInfoListener {
    private final Application application;

    CpuSpeedListener(Application application) {
        this.application = application;
    }

    @Override
    public void onCpuInfo(final int maxCpuFrequency, final int cpuCores) {
        if (Application.debugLogging) {
            Log.e("DEBUG", "CPU FOUND: " + maxCpuFrequency + "MHZ AND " + cpuCores + " CORES");
        }
        // A frequency of zero or less counts as no reading and changes nothing. With a known core
        // count, only single-core devices below 1000 MHz clear the flag: 1 core at 800 MHz clears
        // it, while 2 cores at 800 MHz or 1 core at 1200 MHz keep it. With no core count, the
        // frequency alone decides.
        if (maxCpuFrequency > 0) {
            if (cpuCores > 0) {
                if (cpuCores < 2 && maxCpuFrequency < 1000) {
                    Application.billingSupported = false;
                    if (Application.debugLogging) {
                        Log.e("DEBUG", "Disable animation because of to less cpu and lower 2 cores");
                    }
                }
            } else {
                if (maxCpuFrequency < 1000) {
                    Application.billingSupported = false;
                    if (Application.debugLogging) {
                        Log.e("DEBUG", "Disable animation because of to less cpu");
                    }
                }
            }
        }
    }
}
