/*
 * Runs on its own thread, reads the CPU's maximum frequency and number of cores, and reports both
 * to the listener given at construction, with -1 for any value it cannot read. A failed step
 * reports early and the run still goes on, so the listener can be called more than once.
 */
package at.valtetia.common.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Hintergrund Task um ein paar wertvolle Informationen auszulesen
 * -1 bedeutet = nicht erkennbare / keine moeglichkeit ne anzahl an kernen auszulesen 
 */
public final class BackgroundTask extends Thread {
	
	final CpuInfoListener callback;	 
	
	public BackgroundTask(CpuInfoListener callback){
		this.callback = callback;		
	}
		
    @Override
    public final void run() { 
    	setName("get cpu info");
    	
    	/* --- get cpu max frequency --- */
        int frequency = -1;     
        
        String cpu = "";
        try {
             ProcessBuilder cmd;
             String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
             cmd = new ProcessBuilder(args);

             java.lang.Process process = cmd.start();
             InputStream inputStream = process.getInputStream();
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
             cpu = bufferedReader.readLine();
             
             inputStream.close();
        } catch (Exception ex) {
        	ex.printStackTrace();
        	callback.onCpuInfo(-1, -1);
        } 
        
        try {
        	frequency = Integer.parseInt(cpu);
        	// The sysfs file gives kHz, so 1512000 becomes 1512 MHz; integer division drops any
        	// remainder.
        	frequency = frequency / 1000; 
        } catch (Exception e) {
        	e.printStackTrace();
        	callback.onCpuInfo(frequency, -1);
        }
        
        
        /* --- get number of active cpu cores --- */
        int cores = -1;
        
        try {
			// Get directory containing CPU info
			final File dir = new File("/sys/devices/system/cpu/");
			// Count the number of cores (virtual CPU devices)
			
			String [] list = dir.list();
			
			cores = 0;
			for(int i = 0; i < list.length; i++) {
				// Entries such as cpu0 and cpu1 are counted, while cpufreq or cpuidle fail to
				// parse once cpu is removed and are skipped.
				if(list[i].startsWith("cpu")) {
					  String cpuItem = list[i].replace("cpu","");
					  try {
						  int value = Integer.parseInt(cpuItem);
						  cores++;
					  } catch(Exception e) {
						  
					  }
					
				}
			}
			// Finding no numbered entry is reported like a failed listing, as -1.
			if(cores <= 0) {
				cores = -1;
			}

		} catch(Exception e) {
			e.printStackTrace();
			cores = -1;
		}
        
        callback.onCpuInfo(frequency, cores);
        
    }
	
}
