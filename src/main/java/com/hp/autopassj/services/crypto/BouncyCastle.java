package com.hp.autopassj.services.crypto;

import java.security.Provider;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * Access to Bouncy Castle cryptography provider (FIPS mode).
 */
public class BouncyCastle
{
   private static Provider provider = null;

   /**
    * Get the Bouncy Castle provider.
    *
    * @return BC security provider
    */
   public static Provider getFipsProvider()
   {
      if( provider == null )
      {
         provider = new BouncyCastleFipsProvider();
      }
      return provider;
   }
}
