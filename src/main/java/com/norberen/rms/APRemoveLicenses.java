package com.norberen.rms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norberen.rms.exception.LicenseException;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

public class APRemoveLicenses {
    
    String Status;
    String Product;
       
    @SerializedName("License Count")
    int LicenseCount;
    
    @SerializedName("Licenses")
    public List<LicenseDetails> licenseDetails;   
    
    @SerializedName("Error code")
    int ErrorCode;
           
    @SerializedName("Error message")
    String ErrorMessage;
    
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
       
    
    public class LicenseDetails {
              
        @SerializedName("Name")
        String Name;
    
        @SerializedName("Id")
        String Id;
      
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
     * removes licenses earlier installed
     * @param AllTheLicenses there should be a list of comma separated double-quoted strings inside the quotes
     * @return APRemoveLicenses object, or null if the reply could not be processed
     */
    public static APRemoveLicenses CreateInstance(String AllTheLicenses) throws LicenseException {
        try {
            String sendString = "{\"action\":\"removeLicense\",\"licenseIdList\":[" + AllTheLicenses + "]}";
            Gson gson = new Gson();
            gson.toJson(sendString);
            String jsonString = Utility.SendRecvAPBuffer(sendString);
            // a control character before [ must be removed for parsing
            if (jsonString.contains("\"[")) {
                jsonString = jsonString.replace("\u0002[", "[");
            }
            GsonBuilder gb = new GsonBuilder();         
            gb.registerTypeAdapter(LocalDateTime.class, new APRemoveLicenses.EpochDateAdapter());

            Gson g = gb.create();
            APRemoveLicenses aprl = g.fromJson(jsonString, APRemoveLicenses.class);
            return aprl;
        } catch(LicenseException lex){
            throw lex;
        } catch (Exception ex) {
            return null;
        }
    }
}
