/*
 * Checks the signature on a parsed license document (APLicenseType) and then turns it into a
 * populated License object. decryptLicense is the entry point. It stores the document, rejects it
 * if it is null, has an over-long description or has no signature, verifies the signature with the
 * given public key, records the secret key and then calls buildLicense. buildLicense reads each
 * field, sending values flagged as content-encrypted through decryptField, and converts dates to
 * epoch seconds. It hands origin, constraints and attributes to the apply helpers. The document
 * and the secret key live in instance fields, so calls that share one instance must not overlap;
 * the decryptor, signature calculator and message catalog are static and created once when the
 * class loads.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.ApExpirationValueType;
import com.hp.autopassj.core.hplicense.CoreAPLicenseType;
import com.hp.autopassj.core.hplicense.ValidityType;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.crypto.CryptoException;

import java.io.StringWriter;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.SecretKey;

import unnamed.InvalidKeyException2;
import unnamed.ChecksumException;
import unnamed.KeyDecodeException;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

/**
 * This class handles the cryptography of AutoPass APLicense license keys
 */
public class APLicenseCrypto
{
   /**
    * Message catalog for this package, created in the static block; every error thrown here takes
    * its text from it.
    */
   private static MessageCatalog errorMessages;
   /**
    * Document being processed. decryptLicense sets it, and buildLicense and the apply helpers read
    * it, so it must be set before any of them runs.
    */
   private APLicenseType               apLicense       = null;

   /**
    * Decryptor shared by all instances and used only by decryptField; the static block assigns it.
    */
   private static HPLicenseSymmetricDecryptor        symmetricDecryptor     = null;
   /**
    * Shared verifier used by decryptLicense to check the document signature against the caller's
    * public key.
    */
   private static APLicenseAsymmetricSignatureCalculator signatureCalculator    = null;

   private String licenseSignature = null;
   private String licenseKeyId     = null;

   private PublicKey publicKey = null;
   /**
    * Key for field decryption, set by decryptLicense. When it is null, decryptField uses the
    * decryptor's one-argument decrypt call instead.
    */
   private SecretKey secretKey = null;

   private String cachedKeyId = null;

   /**
    * Package of this class, used to find the message catalog.
    */
   private static Package thisPackage;

   /**
    * Decrypts one field value, using the stored secret key if there is one and otherwise the
    * decryptor's own key handling. A LicenseDataException becomes a null return rather than an
    * exception, so a caller that then parses the value gets a NumberFormatException, which
    * buildLicense reports as error 1006.
    */
   private final String decryptField( String encryptField )
         throws CryptoException
   {
      try
      {
         String result = null;
         if( this.secretKey != null )
         {
            result = symmetricDecryptor.decryptData( encryptField, this.secretKey );
         }
         else
         {
            result = symmetricDecryptor.decrypt( encryptField );
         }
         return result;
      }
      catch( LicenseDataException e )
      {
         return null;
      }
   }

   /**
    * Builds the License from the stored document. Each failure becomes an InvalidKeyException2:
    * AutopassJException keeps its error code and custom message, and any other exception becomes
    * code 1006 with its own message. The license is marked valid only when every step finishes.
    * developmentKey is only passed on to applyOrigin.
    */
   private final License buildLicense( boolean developmentKey )
         throws InvalidKeyException2
   {
      License license = null;
      String featureID = "";

      try
      {
         // parse license and populate Java objects
         license = new License();

         String featureInfo = "";
         // Product info is always decrypted, with no check of an encryption flag, unlike the
         // optional elements below.
         String info = this.decryptField( this.apLicense.getProductInfo() );
         StringTokenizer stringTokenizer = new StringTokenizer( info, "" );

         // Product info must split into exactly four tokens: feature ID, feature version, product
         // number and product version, in that order. The feature ID must parse as an int or the
         // catch below reports 1006; a blank later token leaves its property unset.
         if( stringTokenizer.countTokens() == 4 )
         {
            featureID = stringTokenizer.nextToken().trim();
            license.setFeatureID( Integer.parseInt( featureID ) );

            featureInfo = stringTokenizer.nextToken().trim();
            if( featureInfo.length() > 0 )
            {
               license.setFeatureVersion( featureInfo );
            }

            featureInfo = stringTokenizer.nextToken().trim();
            if( featureInfo.length() > 0 )
            {
               license.setProductNumber( featureInfo );
            }

            featureInfo = stringTokenizer.nextToken().trim();
            if( featureInfo.length() > 0 )
            {
               license.setProductVersion( featureInfo );
            }
         }
         else
         {
            // Same error code as the generic failure path below, so a malformed product info and a
            // parse error look alike to callers.
            throw new InvalidKeyException2( 1006, errorMessages.getMessage( Result.replace( "", 36 ) ) );
         }

         // Each optional element follows one pattern: skip it when absent, otherwise read its
         // value and decrypt it first if the element's isContentEncrypted flag is set.
         if( this.apLicense.getLicenseVersion() != null )
         {
            String licenseVersionValue = null;
            if( this.apLicense.getLicenseVersion().isContentEncrypted() )
            {
               licenseVersionValue = this.decryptField( this.apLicense.getLicenseVersion().getValue() );
            }
            else
            {
               licenseVersionValue = this.apLicense.getLicenseVersion().getValue();
            }
            license.setlicenseVersion( licenseVersionValue );
         }

         license.setLicenseID( this.apLicense.getLicenseID() );

         if( this.apLicense.getLtu() != null )
         {
            String ltuValue = null;
            if( this.apLicense.getLtu().isContentEncrypted() )
            {
               ltuValue = this.decryptField( this.apLicense.getLtu().getValue() );
            }
            else
            {
               ltuValue = this.apLicense.getLtu().getValue();
            }
            // The LTU must be a decimal long; a non-numeric or null value fails the whole build
            // with 1006.
            license.setLTU( Long.valueOf( ltuValue ).longValue() );
         }

         // One formatter and calendar serve the creation, activation and DATE expiration values,
         // so all three must use the same pattern.
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat( Result.replace( "", 13 ) );
         GregorianCalendar tempCalendar = new GregorianCalendar();
         Object dateObject = null;
         long theDate = 0L;

         if( this.apLicense.getCreation() != null )
         {
            String creationDateString = null;
            if( this.apLicense.getCreation().isContentEncrypted() )
            {
               creationDateString = this.decryptField( this.apLicense.getCreation().getValue() );
            }
            else
            {
               creationDateString = this.apLicense.getCreation().getValue();
            }
            dateObject = simpleDateFormat.parse( creationDateString );
            tempCalendar.setTime( (Date)dateObject );
            // Dates are stored as whole seconds since the epoch; integer division drops the
            // milliseconds, e.g. 1,500,000,000,999 ms becomes 1,500,000,000 s.
            theDate = ( (GregorianCalendar)tempCalendar ).getTimeInMillis() / 1000L;
            license.setCreatedTime( theDate );
         }

         // The activation date becomes the extended start date, and the DAYS, MONTHS and YEARS
         // expirations below count forward from it.
         if( this.apLicense.getActivation() != null )
         {
            String activationValue = null;
            if( this.apLicense.getActivation().isContentEncrypted() )
            {
               activationValue = this.decryptField( this.apLicense.getActivation().getValue() );
            }
            else
            {
               activationValue = this.apLicense.getActivation().getValue();
            }
            dateObject = simpleDateFormat.parse( activationValue );
            tempCalendar.setTime( (Date)dateObject );
            theDate = ( (GregorianCalendar)tempCalendar ).getTimeInMillis() / 1000L;
            license.setExtStartDate( theDate );
         }

         // Capacity is stored as both capacity and actual capacity. The unit is decrypted only
         // when the capacity element is encrypted and the unit is not blank; otherwise it is
         // copied as read.
         if( this.apLicense.getCapacity() != null )
         {
            long capacityValue = 0L;
            String uomValue = null;
            CoreAPLicenseType.Capacity apCapacity = this.apLicense.getCapacity();

            String capacityString = apCapacity.getValue();
            String unitOfMeasure = this.apLicense.getCapacity().getUom();

            if( apCapacity.isContentEncrypted() )
            {
               capacityString = this.decryptField( capacityString );
               if( !StringUtils.isNullOrWhitespace( unitOfMeasure ) )
               {
                  unitOfMeasure = this.decryptField( unitOfMeasure );
               }
            }

            capacityValue = Long.valueOf( capacityString ).longValue();
            license.setCapacity( capacityValue );
            license.setActualCapacity( capacityValue );
            uomValue = unitOfMeasure;
            license.setUom( uomValue );
         }

         // read validity and expiration attributes
         String validityString = null;
         // Validity and expiration are read first because both the password type and the expiry
         // date below depend on them.
         if( this.apLicense.getValidity() != null )
         {
            if( this.apLicense.getValidity().isContentEncrypted() )
            {
               validityString = this.decryptField( this.apLicense.getValidity().getValue() );
            }
            else
            {
               validityString = this.apLicense.getValidity().getValue();
            }
         }

         String expirationValue = null;
         if( this.apLicense.getExpiration() != null )
         {
            if( this.apLicense.getExpiration().isContentEncrypted() )
            {
               expirationValue = this.decryptField( this.apLicense.getExpiration().getValue() );
            }
            else
            {
               expirationValue = this.apLicense.getExpiration().getValue();
            }
         }

         // Maps validity to a numeric password type: INSTANT_ON 0, PERMANENT 1, TEMPORARY 2,
         // EVALUATION 3; any other value leaves the type unset.
         switch( ValidityType.fromValue( validityString ) )
         {
         case INSTANT_ON:
            // The instant-on branch reads the validity and expiration elements directly, so both
            // must be present for this type.
            license.setPasswordType( 0 );
            // setting instant on flag
            license.setBIOStartFlag( this.apLicense.getValidity().isInstantOnActivationOnFirstUse() );
            // instant on duration is only taken when given in days
            if( this.apLicense.getExpiration().getType() == ApExpirationValueType.DAYS )
            {
               // The expiration count is the instant-on duration only for DAYS expirations, e.g.
               // "30" gives 30; other units leave the duration unset.
               license.setIODuration( Integer.parseInt( expirationValue ) );
            }
            break;
         case PERMANENT:
            license.setPasswordType( 1 );
            break;
         case TEMPORARY:
            license.setPasswordType( 2 );
            break;
         case EVALUATION:
            license.setPasswordType( 3 );
            break;
         default:
            break;
         }

         // Because && binds tighter than ||, this is true for every INSTANT_ON validity whatever
         // the expiration, and for PERMANENT only when the expiration matches the fixed text. In
         // both cases the fixed value 900703 is stored instead of a computed expiry.
         if( expirationValue.equalsIgnoreCase( Result.replace( "", 78 ) ) && validityString.equalsIgnoreCase( ValidityType.PERMANENT.value() ) || validityString.equalsIgnoreCase( ValidityType.INSTANT_ON.value() ) )
         {
            license.setExtExpiryDate( 900703L );
         }
         else
         {
            // Otherwise the expiry comes from the expiration type; an unlisted type leaves the
            // expiry date unset.
            switch( this.apLicense.getExpiration().getType() )
            {
            case DATE:
               // DATE expirations use the same formatter as creation and activation and are stored
               // in seconds.
               dateObject = simpleDateFormat.parse( expirationValue );
               tempCalendar = new GregorianCalendar();
               tempCalendar.setTime( (Date)dateObject );
               theDate = tempCalendar.getTimeInMillis() / 1000L;
               license.setExtExpiryDate( theDate );
               break;
            case DAYS:
               // Adds fixed 86,400,000 ms days to the start. Multiplying by 24L makes the
               // arithmetic long, so large day counts do not overflow int. Example: start
               // 1,000,000 s plus 10 days gives 1,000,000 + 864,000 = 1,864,000 s.
               int days = Integer.parseInt( expirationValue );
               license.setDays( days );
               // The start is held in seconds, so it is scaled back to milliseconds before the
               // offset is added.
               long createdTime = license.getExtStartDate() * 1000L;
               Date creationAsDate = new Date( createdTime );
               Calendar dayCalendar = Calendar.getInstance();
               long expirationTime = creationAsDate.getTime() + days * 24L * 60L * 60L * 1000L;
               dayCalendar.setTimeInMillis( expirationTime );
               tempCalendar = new GregorianCalendar();
               tempCalendar.setTime( dayCalendar.getTime() );
               theDate = tempCalendar.getTimeInMillis() / 1000L;
               license.setExtExpiryDate( theDate );
               break;
            case MONTHS:
               // Calendar.add moves by calendar months in the default time zone and clamps the
               // day, so months have different lengths, e.g. January 31 plus one month lands on
               // the last day of February.
               int months = Integer.parseInt( expirationValue );
               license.setMonths( months );
               long createdTimeLong = license.getExtStartDate() * 1000L;
               Date createdAsDate = new Date( createdTimeLong );
               Calendar monthCalendar = Calendar.getInstance();
               monthCalendar.setTimeInMillis( createdAsDate.getTime() );
               monthCalendar.add( Calendar.MONTH, months );
               tempCalendar = new GregorianCalendar();
               tempCalendar.setTime( monthCalendar.getTime() );
               theDate = tempCalendar.getTimeInMillis() / 1000L;
               license.setExtExpiryDate( theDate );
               break;
            case YEARS:
               // Years are added the same way, so February 29 plus one year becomes February 28.
               int years = Integer.parseInt( expirationValue );
               license.setYears( years );
               long start = license.getExtStartDate() * 1000L;
               Date startAsDate = new Date( start );
               Calendar yearCalendar = Calendar.getInstance();
               yearCalendar.setTimeInMillis( startAsDate.getTime() );
               yearCalendar.add( Calendar.YEAR, years );
               tempCalendar = new GregorianCalendar();
               tempCalendar.setTime( yearCalendar.getTime() );
               theDate = tempCalendar.getTimeInMillis() / 1000L;
               license.setExtExpiryDate( theDate );
               break;
            default:
               break;
            }
         }

         // copy origin
         this.applyOrigin( this.apLicense, license, developmentKey );
         // copy constraints
         this.applyConstraints( this.apLicense, license );

         this.applyAttributes( this.apLicense, license );

         // The grace period, grace capacity and renewal period are each set only when their value
         // is not blank, and their type is copied only together with the value.
         if( this.apLicense.getGracePeriod() != null )
         {
            String value = null;
            if( this.apLicense.getGracePeriod().isContentEncrypted() )
            {
               value = this.decryptField( this.apLicense.getGracePeriod().getValue() );
            }
            else
            {
               value = this.apLicense.getGracePeriod().getValue();
            }

            if( !StringUtils.isNullOrWhitespace( value ) )
            {
               license.setGracePeriod( Long.valueOf( value ).longValue() );
               license.setGracePeriodType( this.apLicense.getGracePeriod().getType() );
            }
         }

         if( this.apLicense.getGraceCapacity() != null )
         {
            String value = null;
            if( this.apLicense.getGraceCapacity().isContentEncrypted() )
            {
               value = this.decryptField( this.apLicense.getGraceCapacity().getValue() );
            }
            else
            {
               value = this.apLicense.getGraceCapacity().getValue();
            }

            if( !StringUtils.isNullOrWhitespace( value ) )
            {
               license.setGraceCapacity( Long.valueOf( value ).longValue() );
               license.setGraceCapacityType( this.apLicense.getGraceCapacity().getType() );
            }
         }

         if( this.apLicense.getSubscriptionRenewalPeriod() != null )
         {
            String value = null;
            if( this.apLicense.getSubscriptionRenewalPeriod().isContentEncrypted() )
            {
               value = this.decryptField( this.apLicense.getSubscriptionRenewalPeriod().getValue() );
            }
            else
            {
               value = this.apLicense.getSubscriptionRenewalPeriod().getValue();
            }

            if( !StringUtils.isNullOrWhitespace( value ) )
            {
               // The renewal period must parse as an int; its unit's value() string is stored as
               // the period type.
               license.setSubscriptionRenewalPeriod( Integer.valueOf( value ).intValue() );
               license.setSubscriptionRenewalPeriodType( this.apLicense.getSubscriptionRenewalPeriod().getUnit().value() );
            }
         }

         // record license format
         license.setLicenseFormat( License.LicenseFormat.APLICENSE );

         // record description
         if( this.apLicense.getDescription() != null )
         {
            license.setAnnotation( this.apLicense.getDescription() );
         }

         // decryptLicense has already rejected blank signatures, so on that path this is always
         // non-empty.
         String signature = this.apLicense.getSignature();
         if( signature.length() > 0 )
         {
            license.setSignature( signature );
         }

         StringWriter rawLicense = new StringWriter();
         // The document is marshalled back to text as it was parsed, so the raw license still
         // holds encrypted fields in their stored form.
         MarshallerFactory.getAPLicenseMarshaller().marshal( this.apLicense, rawLicense );
         license.setRawLicense( rawLicense.toString() );
      }
      catch( AutopassJException aex )
      {
         // Library exceptions keep their own error code and message so callers can tell failures
         // apart.
         ErrorDetails details = aex.getAutopassJErrorDetails();
         throw new InvalidKeyException2( details.getErrorCode(), details.getCustomMessage() );
      }
      catch( Exception ex )
      {
         // Any other failure, such as a ParseException from a date or a NumberFormatException from
         // a count, is reported as 1006.
         throw new InvalidKeyException2( 1006, ex.getMessage() );
      }

      // license was successfully parsed
      license.setValid( true );

      return license;
   }

   /**
    * Copies origin details. When the origin is flagged encrypted, user and system are always
    * decrypted, while order ID, SAID and purpose are decrypted only when not blank, so blank
    * optional values pass through unchanged. Values are read from this.apLicense; buildLicense
    * passes that same object as the parameter.
    */
   private final void applyOrigin( APLicenseType apLicense, License license, boolean developmentKey )
         throws CryptoException
   {
      if( apLicense.getOrigin() != null )
      {
         String orderID = null;
         String userName = null;
         String system = null;
         String said = null;
         String purpose = null;

         if( apLicense.getOrigin().isContentEncrypted() )
         {
            userName = this.decryptField( this.apLicense.getOrigin().getUser() );
            system = this.decryptField( this.apLicense.getOrigin().getSystem() );

            orderID = this.apLicense.getOrigin().getOrderID();
            if( !StringUtils.isNullOrWhitespace( orderID ) )
            {
               orderID = this.decryptField( this.apLicense.getOrigin().getOrderID() );
            }
            said = this.apLicense.getOrigin().getSAID();
            if( !StringUtils.isNullOrWhitespace( said ) )
            {
               said = this.decryptField( this.apLicense.getOrigin().getSAID() );
            }
            purpose = this.apLicense.getOrigin().getPurpose();
            if( !StringUtils.isNullOrWhitespace( purpose ) )
            {
               purpose = this.decryptField( this.apLicense.getOrigin().getPurpose() );
            }
         }
         else
         {
            userName = this.apLicense.getOrigin().getUser();
            system = this.apLicense.getOrigin().getSystem();
            orderID = this.apLicense.getOrigin().getOrderID();
            said = this.apLicense.getOrigin().getSAID();
            purpose = this.apLicense.getOrigin().getPurpose();
         }

         license.setOrderID( orderID );
         license.setUserName( userName );

         if( developmentKey )
         {
            license.setSystem( Result.replace( "", 68 ) );
         }

         license.setSystem( system );
         license.setSAID( said );
         license.setPurpose( purpose );
      }
   }

   /**
    * Builds a map from attribute name to its values. The list's single encryption flag governs
    * both names and values. Null items and blank names are skipped and blank values are dropped. A
    * repeated name replaces the earlier entry, because HashMap.put overwrites. An attribute with
    * no usable values maps to an empty list. The map is set on the license only when it has at
    * least one entry.
    */
   private final void applyAttributes( APLicenseType apLicense, License license )
         throws CryptoException
   {
      CoreAPLicenseType.AttributeList attributeList = apLicense.getAttributeList();
      if( attributeList != null )
      {
         HashMap<String, List<String>> mapAttributeNameToValues = new HashMap<String, List<String>>();
         for( CoreAPLicenseType.AttributeList.Attribute attributeItem : attributeList.getAttribute() )
         {
            if( attributeItem != null && !StringUtils.isNullOrWhitespace( attributeItem.getName() ) )
            {
               // attributes can be encrypted or not depending on the whole list
               String attributeName = null;
               if( attributeList.isContentEncrypted() )
               {
                  attributeName = this.decryptField( attributeItem.getName() );
               }
               else
               {
                  attributeName = attributeItem.getName();
               }

               CoreAPLicenseType.AttributeList.Attribute.ValueList valueList = attributeItem.getValueList();
               List<String> values = new ArrayList<String>();

               for( String valueItem : valueList.getValue() )
               {
                  if( !StringUtils.isNullOrWhitespace( valueItem ) )
                  {
                     // attributes can be encrypted or not depending on the whole list
                     String attributeValue = null;
                     if( attributeList.isContentEncrypted() )
                     {
                        attributeValue = this.decryptField( valueItem );
                     }
                     else
                     {
                        attributeValue = valueItem;
                     }

                     values.add( attributeValue );
                  }
               }
               mapAttributeNameToValues.put( attributeName, values );
            }
         }

         if( mapAttributeNameToValues.size() > 0 )
         {
            license.setAttibuteList( mapAttributeNameToValues );
         }
      }
   }

   /**
    * Processes six constraint lists in order: locations, locks, machine types, supported OS,
    * overrides and dependsOn. Each list has its own encryption flag, and null or blank items are
    * skipped. A LicenseDataException stops processing at once and returns quietly, so whatever was
    * set before it stays. With no constraints element at all, nothing is set, including the lock
    * values.
    */
   private final void applyConstraints( APLicenseType apLicense, License license )
         throws CryptoException
   {
      try
      {
         // Only a starting value; each branch below replaces it before use.
         String IGNORABLE_TYPE = "";
         if( apLicense.getConstraints() != null )
         {
            // first process location list
            CoreAPLicenseType.Constraints.LocationList locationList = apLicense.getConstraints().getLocationList();
            // Locations are sorted by type into continent, country and region lists; items of
            // other types are dropped, and each list is set only when it is non-empty.
            if( locationList != null && locationList.getLocation() != null && locationList.getLocation().size() > 0 )
            {
               ArrayList<String> continentList = new ArrayList<String>();
               ArrayList<String> countryList = new ArrayList<String>();
               ArrayList<String> regionList = new ArrayList<String>();

               for( CoreAPLicenseType.Constraints.LocationList.Location locationItem : locationList.getLocation() )
               {
                  if( locationItem != null && !StringUtils.isNullOrWhitespace( locationItem.getValue() ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String value = IGNORABLE_TYPE;
                     if( locationList.isContentEncrypted() )
                     {
                        value = this.decryptField( locationItem.getValue() );
                     }
                     else
                     {
                        value = locationItem.getValue();
                     }

                     switch( locationItem.getType() )
                     {
                     case CONTINENT:
                        continentList.add( value );
                        break;
                     case COUNTRY:
                        countryList.add( value );
                        break;
                     case REGION:
                        regionList.add( value );
                        break;
                     default:
                        break;
                     }
                  }
               }

               if( continentList.size() > 0 )
               {
                  license.setContinents( continentList );
               }
               if( regionList.size() > 0 )
               {
                  license.setRegions( regionList );
               }
               if( countryList.size() > 0 )
               {
                  license.setCountries( countryList );
               }
            }

            // second process lock list
            CoreAPLicenseType.Constraints.LockList lockList = apLicense.getConstraints().getLockList();
            // Lock values go into per-type lists. Cloud ID, MAC and IP values are trimmed, while
            // device and host values are kept as read.
            if( lockList != null && lockList.getLock() != null && lockList.getLock().size() > 0 )
            {
               ArrayList<String> lockIPList = new ArrayList<String>();
               ArrayList<String> lockHostIDList = new ArrayList<String>();
               ArrayList<String> lockDeviceIDList = new ArrayList<String>();
               ArrayList<String> lockCloudIDList = new ArrayList<String>();
               ArrayList<String> lockMACAddList = new ArrayList<String>();

               for( CoreAPLicenseType.Constraints.LockList.Lock lockItem : lockList.getLock() )
               {
                  if( lockItem != null && !StringUtils.isNullOrWhitespace( lockItem.getValue() ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String value = IGNORABLE_TYPE;
                     if( lockList.isContentEncrypted() )
                     {
                        value = this.decryptField( lockItem.getValue() );
                     }
                     else
                     {
                        value = lockItem.getValue();
                     }

                     switch( lockItem.getType() )
                     {
                     case DEVICE_ID:
                        lockDeviceIDList.add( value );
                        break;
                     case CLOUD_ID:
                        lockCloudIDList.add( value.trim() );
                        break;
                     case MAC_ADDRESS:
                        lockMACAddList.add( value.trim() );
                        break;
                     case HOST_NAME:
                        lockHostIDList.add( value );
                        break;
                     case IP_ADDRESS:
                        lockIPList.add( value.trim() );
                        break;
                     default:
                        break;
                     }
                  }
               }
               // For each lock kind, a non-empty list is set; otherwise the matching single value
               // is cleared to an empty string.
               if( lockIPList.size() > 0 )
               {
                  license.setIpAddresses( lockIPList );
               }
               else
               {
                  license.setIPAddress( "" );
               }
               if( lockHostIDList.size() > 0 )
               {
                  license.setHostIDs( lockHostIDList );
               }
               else
               {
                  license.setHostID( "" );
               }
               if( lockDeviceIDList.size() > 0 )
               {
                  license.setDeviceIDs( lockDeviceIDList );
               }
               else
               {
                  license.setDeviceID( "" );
               }
               if( lockCloudIDList.size() > 0 )
               {
                  license.setCloudIDs( lockCloudIDList );
               }
               else
               {
                  license.setCloudID( "" );
               }
               // The single MAC value is reset before the MAC list is applied.
               license.setMACAdd( "" );
               if( lockMACAddList.size() > 0 )
               {
                  license.setMacAdds( lockMACAddList );
               }
               else
               {
                  license.setMACAdd( "" );
               }
            }
            else
            {
               // no locks present: clear all lock values
               license.setIPAddress( "" );
               // With no locks, all five single lock values are cleared so none of them keeps an
               // earlier value.
               license.setHostID( "" );
               license.setDeviceID( "" );
               license.setCloudID( "" );
               license.setMACAdd( "" );
            }

            // third process machine type access list
            CoreAPLicenseType.Constraints.MachineTypeList machineTypeList = apLicense.getConstraints().getMachineTypeList();
            // Machine-type values are split by access into allowed and blocked lists; each is set
            // only when non-empty.
            if( machineTypeList != null && machineTypeList.getMachineType() != null && machineTypeList.getMachineType().size() > 0 )
            {
               ArrayList<String> allowedMachines = new ArrayList<String>();
               ArrayList<String> blockedMachines = new ArrayList<String>();

               for( CoreAPLicenseType.Constraints.MachineTypeList.MachineType machine : machineTypeList.getMachineType() )
               {
                  if( machine != null && !StringUtils.isNullOrWhitespace( machine.getValue() ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String value = IGNORABLE_TYPE;
                     if( machineTypeList.isContentEncrypted() )
                     {
                        value = this.decryptField( machine.getValue() );
                     }
                     else
                     {
                        value = machine.getValue();
                     }

                     switch( machine.getAccess() )
                     {
                     case ALLOW:
                        allowedMachines.add( value );
                        break;
                     case BLOCK:
                        blockedMachines.add( value );
                        break;
                     default:
                        break;
                     }
                  }
               }

               if( blockedMachines.size() > 0 )
               {
                  license.setMachinesBlocked( blockedMachines );
               }
               if( allowedMachines.size() > 0 )
               {
                  license.setMachinesAllowed( allowedMachines );
               }
            }

            // fourth process supported OS list
            CoreAPLicenseType.Constraints.SupportedOSList supportedOSList = apLicense.getConstraints().getSupportedOSList();
            // Supported OS names are collected and set only if at least one non-blank entry
            // remains.
            if( supportedOSList != null && ( supportedOSList.getSupportedOS() != null && supportedOSList.getSupportedOS().size() > 0 ) )
            {
               ArrayList<String> osList = new ArrayList<String>();
               for( String os : supportedOSList.getSupportedOS() )
               {
                  if( !StringUtils.isNullOrWhitespace( os ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String theOS = IGNORABLE_TYPE;
                     if( supportedOSList.isContentEncrypted() )
                     {
                        theOS = this.decryptField( os );
                     }
                     else
                     {
                        theOS = os;
                     }
                     osList.add( theOS );
                  }
               }
               if( osList.size() > 0 )
               {
                  license.setSupportedOS( osList );
               }
            }

            // fifth process overrides
            CoreAPLicenseType.Constraints.Overrides overrides = apLicense.getConstraints().getOverrides();
            // License IDs this license overrides are collected the same way as the OS list.
            if( overrides != null && overrides.getLicenseID() != null && overrides.getLicenseID().size() > 0 )
            {
               ArrayList<String> overrideList = new ArrayList<String>();
               for( String licenseID : overrides.getLicenseID() )
               {
                  if( !StringUtils.isNullOrWhitespace( licenseID ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String theLicenseID = IGNORABLE_TYPE;
                     if( overrides.isContentEncrypted() )
                     {
                        theLicenseID = this.decryptField( licenseID );
                     }
                     else
                     {
                        theLicenseID = licenseID;
                     }
                     overrideList.add( theLicenseID );
                  }
               }
               if( overrideList.size() > 0 )
               {
                  license.setOverridesLicenseList( overrideList );
               }
            }

            // sixth process dependsOn
            CoreAPLicenseType.Constraints.DependsOn dependsOn = apLicense.getConstraints().getDependsOn();
            // License IDs this license depends on are collected in the same way.
            if( dependsOn != null && ( dependsOn.getLicenseID() != null && dependsOn.getLicenseID().size() > 0 ) )
            {
               ArrayList<String> dependsOnList = new ArrayList<String>();
               for( String licenseID : dependsOn.getLicenseID() )
               {
                  if( !StringUtils.isNullOrWhitespace( licenseID ) )
                  {
                     // values can be encrypted or not depending on the whole list
                     String theLicenseID = IGNORABLE_TYPE;
                     if( dependsOn.isContentEncrypted() )
                     {
                        theLicenseID = this.decryptField( licenseID );
                     }
                     else
                     {
                        theLicenseID = licenseID;
                     }
                     dependsOnList.add( theLicenseID );
                  }
               }
               if( dependsOnList.size() > 0 )
               {
                  license.setDependsOnLicenseList( dependsOnList );
               }
            }
         }
      }
      catch( LicenseDataException ldex )
      {
         // Decryption failure ends constraint processing without an error reaching the caller.
         return;
      }
   }

   /**
    * Checks run in a fixed order: null document 7007, a trimmed description over 512 characters
    * 8106, a blank signature 1010, then signature verification failure 7006. Any later failure
    * comes from buildLicense. A LicenseDataException makes the method return null instead of
    * throwing.
    */
   public License decryptLicense( APLicenseType apLicense, SecretKey secretKey, PublicKey publicKey )
         throws CryptoException
   {
      try
      {
         // accept provided objects
         this.apLicense = apLicense;

         if( this.apLicense == null )
         {
            throw new KeyDecodeException( 7007, errorMessages.getMessage( Result.replace( "", 7 ) ) );
         }

         if( this.apLicense.getDescription() != null && this.apLicense.getDescription().trim().length() > 512 )
         {
            String msg = errorMessages.getMessage( Result.replace( "", 107 ), Result.replace( "", 22 ), Result.replace( "", 21 ) );
            throw new InvalidKeyException2( 8106, msg );
         }

         String signature = this.apLicense.getSignature();
         if( CryptoStringUtils.isNullOrWhitespace( signature ) )
         {
            throw new InvalidKeyException2( 1010, errorMessages.getMessage( Result.replace( "", 48 ), Result.replace( "", 110 ), Result.replace( "", 32 ) ) );
         }

         String licenseID = null;
         // Only the first element of the split key ID is used as the license ID, and only when it
         // is not blank.
         String[] keyIDSplit = this.apLicense.getKeyID().split( "" );
         boolean developmentKey = false;

         if( !StringUtils.isNullOrWhitespace( keyIDSplit[0] ) )
         {
            licenseID = keyIDSplit[0];
         }

         boolean signatureVerified = signatureCalculator.verify( this.apLicense, signature, publicKey );
         // The secret key is stored before the verification result is checked, so a failed call
         // still replaces the key held by this instance.
         this.secretKey = secretKey;

         if( signatureVerified == false )
         {
            throw new ChecksumException( 7006, errorMessages.getMessage( Result.replace( "", 42 ) ) );
         }

         // Both sides are trimmed; a match marks a development key, which is passed on to
         // buildLicense.
         if( licenseID != null && licenseID.trim().equals( PublicKeyCacheManager.getNonProductionID().trim() ) )
         {
            developmentKey = true;
         }

         return this.buildLicense( developmentKey );
      }
      catch( LicenseDataException ldex )
      {
         return null;
      }
   }

   /**
    * Creates the message catalog, decryptor and signature calculator once for all instances. A
    * LicenseDataException here is ignored, and any static not yet assigned stays null.
    */
   static
   {
      try
      {
         thisPackage = APLicenseCrypto.class.getPackage();
         errorMessages = MessageCatalogFactory.create( thisPackage );

         symmetricDecryptor = new HPLicenseSymmetricDecryptor();
         signatureCalculator = new APLicenseAsymmetricSignatureCalculator();
      }
      catch( LicenseDataException ex )
      {
      }
   }
}
