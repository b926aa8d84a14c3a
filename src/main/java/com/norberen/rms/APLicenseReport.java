package com.norberen.rms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norberen.ces.ceswrapper;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class APLicenseReport {
    
    public String Status;
    public String Product;
       
    @SerializedName("License Count")
    public int LicenseCount;
    public APLicense[] Licenses;   
    
    public static LocalDateTime NOEXPIRY(){
        return  LocalDateTime.ofEpochSecond(900703, 0, ZoneOffset.UTC);
    }
    
    APLicenseReport(int numLicenses){
        LicenseCount = numLicenses;
        Licenses = new APLicense[numLicenses];
        for (int i =0; i <numLicenses;i++){
            Licenses[i] = new APLicense();
        }
    }
    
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
    
    public static class BooleanTypeAdapter extends TypeAdapter<Boolean> {

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(Boolean.toString(value));
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
           String b = in.nextString();
           if (in != null) {
               return BooleanUtils.toBoolean(b);
           } else {
               return null;
           }
        }
    }
        
    /**
     * public API for creating API license report
     * @param ces configuration object
     * @return reference to new APLicenseReport object
     */
    public static APLicenseReport CreateInstance(ceswrapper ces) { 
        String jsonString;
        try {
            jsonString = Utility.SendRecvAPBuffer("{\"action\":\"reportlicense\",\"reportExpiredLicense\":\"true\"}");

            // a control character before [ must be removed for parsing
            if (jsonString.contains("\"[")) {
                jsonString = jsonString.replace("\u0002[", "[");
            }
            GsonBuilder gb = new GsonBuilder();
            Utility.trace("recvd: %s\n", jsonString);
            gb.registerTypeAdapter(LocalDateTime.class, new EpochDateAdapter());
            gb.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
            
            Gson g = gb.create();
            APLicenseReport aplr = g.fromJson(jsonString,APLicenseReport.class);
            aplr.JSONPostProcessing();
            return aplr;
        } catch(Exception ex){
            return null;
        }
    }
    
    private void JSONPostProcessing(){
        for (APLicense lic : Licenses){
            lic.JSONpostProcessing();
        }
    }
      
    public class APLicense {
        
        public String Name;
        public String Id;

        @SerializedName("Start Date")
        public LocalDateTime StartDate;
        
        @SerializedName("Expiry Date")
        public LocalDateTime ExpiryDate;
            
        public int Capacity;
        
        @SerializedName("isSubscription")
        public Boolean Subscription;
        
        public class cattribute   {
            @SerializedName("Serial Number")
            public List<String> SerialNumber; 
            
            public List<String> Customer;
            
            @SerializedName("License Group")
            public List<String> LicenseGroup;
            
            @SerializedName("License Type")
            public List<String> LicenseType;
            
            @SerializedName("License Count")
            public List<String> LicenseCount;
            
            @SerializedName("Ordered Product")
            public List<String> OrderedProduct;
            
            @SerializedName("Billed Customer")
            public List<String> BilledCustomer;

            @SerializedName("End Customer")
            public List<String> EndCustomer;

            @SerializedName("Grace Period")
            public List<String> GracePeriod;
        }
       
        @SerializedName("Custom Attributes")
        public List<cattribute> CustAtt;   
        
        transient public String SerialNumber;
        transient public String LicenseGroup;
        transient public String LicenseType;
        transient public String LicenseCount;
        transient public String OrderedProduct;
        transient public String BilledCustomer;
        transient public String EndCustomer;
        transient public int GracePeriod;
        
        public APLicense(){
            CustAtt = new ArrayList<>();
        }
        
        public void JSONpostProcessing(){
                        
            if (CustAtt.get(0).SerialNumber != null)
                SerialNumber = CustAtt.get(0).SerialNumber.get(0);
            else
                SerialNumber = "notset";
            
            if (CustAtt.get(0).LicenseGroup != null)
                LicenseGroup = CustAtt.get(0).LicenseGroup.get(0);
            else
                LicenseGroup= "VC/ED mock";
            
            if (CustAtt.get(0).LicenseType != null)
                LicenseType = CustAtt.get(0).LicenseType.get(0);
            else
                LicenseType = "Unknown";
            
            if (CustAtt.get(0).LicenseCount != null)
                LicenseCount = CustAtt.get(0).LicenseCount.get(0);
            else
                LicenseCount = "0";
            
            if (CustAtt.get(0).OrderedProduct != null)
                OrderedProduct = CustAtt.get(0).OrderedProduct.get(0);
            else
                OrderedProduct = "Unknown";

            if (CustAtt.get(0).BilledCustomer != null)
                BilledCustomer = CustAtt.get(0).BilledCustomer.get(0);
            else
                BilledCustomer = "Unknown";

            if (CustAtt.get(0).EndCustomer != null)
                EndCustomer = CustAtt.get(0).EndCustomer.get(0);
            else
                EndCustomer = "Unknown";
            
            if (CustAtt.get(0).GracePeriod != null)
                GracePeriod = Integer.parseInt(CustAtt.get(0).GracePeriod.get(0));
            else
                GracePeriod = 0;            
        }
        
        public void addAttr(String[] values1, String[] values2){
            cattribute ca1 = new cattribute();
            ca1.SerialNumber = new ArrayList<>();
            ca1.Customer = new ArrayList<>();
            Collections.addAll(ca1.SerialNumber, values1);
            Collections.addAll(ca1.Customer, values2);
            CustAtt.add(ca1);
        } 
    }

       
    public static void main(String[] args) {
                     
        APLicenseReport aplr1 = new APLicenseReport(1);
        aplr1.Status = "Success";
        aplr1.Product = "VC";
        aplr1.Licenses[0].Capacity = 10;
        aplr1.Licenses[0].Id = "123456";
        aplr1.Licenses[0].Name = "SolarNativeRuntime";
        aplr1.Licenses[0].StartDate = LocalDateTime.of(2020, 11, 22, 0, 0);
        aplr1.Licenses[0].StartDate = LocalDateTime.ofEpochSecond(1606003200, 0, ZoneOffset.UTC);
        long ed = aplr1.Licenses[0].StartDate.toEpochSecond(ZoneOffset.UTC);
        aplr1.Licenses[0].ExpiryDate = APLicenseReport.NOEXPIRY();
        String[] vals1 = {"val1","val2"}; 
        String[] vals2 = {"val21","val22"}; 
        aplr1.Licenses[0].addAttr(vals1,vals2);
        
        GsonBuilder gb = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new EpochDateAdapter());
        gb.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        Gson g = gb.create();
        String json1 = g.toJson(aplr1);
        System.out.printf("created json string!\n");
        
        String json2 = "{\"Status\":\"Success\",\"Product\":\"Visual COBOL and Enterprise Developer\",\"License Count\":2,\"Licenses\":[{\"Name\":\"SolarNativeRuntime\",\"Id\":\"cf41760c-cf44-4fa2-a7f0-2705b62a1cd4\",\"Start Date\":\"1606003200\",\"Expiry Date\":\"900703\",\"Suibscription\":\"true\",\"Capacity\":\"15\",\"Custom Attributes\":[{\"Grace Period\":[\"10\"],\"key1\":[\"Value1\"],\"key2\":[\"Value2\"]}]},{\"Name\":\"SolarNativeRuntimeDeploy\",\"Id\":\"b13813a9-01e3-445c-9d20-c10667a117cd\",\"Start Date\":\"1606003200\",\"Expiry Date\":\"900703\",\"Capacity\":\"20\",\"Custom Attributes\":[{\"Key1\":[\"Value1\"]},{\"Key2\":[\"Value2\"]}]}]}";

        APLicenseReport aplr2 = g.fromJson(json2, APLicenseReport.class);
        System.out.printf("created json object!\n");
        aplr2.JSONPostProcessing();
        System.out.printf("Grace is %d\n",aplr2.Licenses[0].GracePeriod);
        System.out.printf("Subscription is %b\n",aplr2.Licenses[0].Subscription);
    
    }       
}
