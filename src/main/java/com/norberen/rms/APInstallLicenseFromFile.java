package com.norberen.rms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norberen.rms.exception.LicenseException;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

public class APInstallLicenseFromFile {
    
    String Status;
       
    @SerializedName("Error code")
    int ErrorCode;
           
    @SerializedName("Error message")
    String ErrorMessage;
    
    @SerializedName("Installed count")
    int InstalledCount;
        
    @SerializedName("Failed count")
    int FailedCount;  
    
    @SerializedName("Failed details")
    public List<FailedDetails> failedDetails; 
   
    public static class EpochDateAdapter extends TypeAdapter<LocalDateTime> {

        @Override
        public void write(JsonWriter out, LocalDateTime value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toEpochSecond(ZoneOffset.UTC));
            }
        }

        @Override
        public LocalDateTime read(JsonReader in) throws IOException {
           if (in != null) {
               return LocalDateTime.ofEpochSecond(in.nextLong(), 0, ZoneOffset.UTC);
           } else {
               return null;
           }
        }
    }
    
    
    public class FailedDetails {
              
        @SerializedName("License Id")
        String LicenseId;
    
        @SerializedName("Error code")
        int ErrorCode;
        
        @SerializedName("Error message")
        String ErrorMessage;       
      
    }  
    
    /**
     * CreateInstance installs the licenses contained in a license file
     * @param filename pathname of a license file
     * @return APInstallLicenseFromFile object, or null if the reply could not be processed
     * @throws LicenseException rethrown from the license request
     */
    public static APInstallLicenseFromFile CreateInstance(String filename) throws LicenseException { 
        try {      
            Path mypath =  FileSystems.getDefault().getPath(filename).normalize().toAbsolutePath();
            String absolutePath = mypath.toString();
            String sendString = "{\"action\":\"addLicenseFromFile\",\"licenseFilePath\":\"" + absolutePath +"\"}";
            sendString = sendString.replace("\\", "\\\\");
            Gson gson = new Gson();
            gson.toJson(sendString);
            String jsonString = Utility.SendRecvAPBuffer(sendString);
            // a control character before [ must be removed for parsing
            if (jsonString.contains("\"[")) {
                jsonString = jsonString.replace("\u0002[", "[");
            }
            GsonBuilder gb = new GsonBuilder();
            gb.registerTypeAdapter(LocalDateTime.class, new APInstallLicenseFromFile.EpochDateAdapter());

            Gson g = gb.create();
            APInstallLicenseFromFile apilff = g.fromJson(jsonString, APInstallLicenseFromFile.class);
            return apilff;
        } catch (LicenseException lex){
            throw lex;
        }catch (Exception ex) {
            return null;
        }
    }
}
