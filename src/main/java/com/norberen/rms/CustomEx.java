/*
 * Plain holder of a string and length; constructor ignores its flag.
 */
package com.norberen.rms;

public class CustomEx {
    
 public CustomEx(boolean allocate){
 }
 
 public int len;
 public String customEx; 
}
