/*
 * Receives the maximum CPU frequency in MHz and the core count.
 */
package at.valtetia.common.device;

public interface CpuInfoListener {
	public void onCpuInfo(int frequencyInMHz, int numberOfCores);
}
