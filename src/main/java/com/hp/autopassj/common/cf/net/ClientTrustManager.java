package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

/**
 * ClientTrustManager Class responsible for handling TrustManager Class, and Its
 * API is used for choosing whether your certificate is Trusted or not.
 */
public class ClientTrustManager implements X509TrustManager {

  /** Logger object for logging information. */
  private static final Logger LOG;

  /**
   * For Logger.
   */
  private static String CLASS = ClientTrustManager.class.getName();

  static {
    LOG = Logger.getLogger(CLASS);
  }

  /**
   * trust anchors.
   */
  private Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();

  /**
   * Keystore.
   */
  private KeyStore keystore = null;
  
  /**
   * Password for AP specific trust store.
   */
  public static String apTrustStorePassPhrase = null;
  
  /**
   * Flag to enable or disable server certificate validation during ssl handshake.
   */
  public static boolean serverCertValidation = true;  
  
  /**
   * Issuer name fragment of trusted vendor certificates.
   */
  private static final String mfIssuerCertificate = "norberen";

  /**
   * Constructor Loads the trust anchor certificates
   */
  public ClientTrustManager() {
    LOG.trace("checkServerTrusted", "Load from specified trust store using javax.net.ssl.trustStore and "
        + "javax.net.ssl.trustStorePassword");
    String trustStore = System.getProperty("javax.net.ssl.trustStore"); //$NON-NLS-1$
    String trustStorePassPhrase = System.getProperty("javax.net.ssl.trustStorePassword"); //$NON-NLS-1$

    getTrustedIssuers(trustStore, trustStorePassPhrase);

    // Falls back to the JDK cacerts file only when the configured store gave no anchors (unset,
    // unreadable, wrong pass phrase or no trusted entries). The same pass phrase is reused for it.
    if (trustAnchors.isEmpty()) {
      LOG.trace("checkServerTrusted", "Load from specified trust store using java.home ca certs trustStore");
      trustStore = System.getProperty("java.home") + //$NON-NLS-1$
          ("/lib/security/cacerts").replace('/', File.separatorChar); //$NON-NLS-1$
      getTrustedIssuers(trustStore, trustStorePassPhrase);
    }
  }

  /**
   * Returns the keystore.
   * 
   * @return KeyStore
   */
  public KeyStore getKeyStore() {
    return keystore;
  }

  @Override
  public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    // client certificates are not verified
  }

  @Override
  public void checkServerTrusted(final X509Certificate[] oaChain, final String sAuthType) throws CertificateException {

    // The flag is static and read on every handshake, so clearing it makes every server chain pass
    // for all instances.
    if (!serverCertValidation) {
      LOG.warn("checkServerTrusted", "certificate validation has skipped during ssl handshake");
      return;
    }

    LOG.trace("checkServerTrusted", "Special handling of the certificate chain received");
    LOG.trace("checkServerTrusted",
        "Validate the certificate chain for AutoPass keywords, serial numbers or Trust Store IssuerDN");
    // Certificates are tested leaf first, and the first one that passes any check accepts the
    // whole chain. The exception is thrown only when none passes.
    for (int i = 0; i < oaChain.length; ++i) {
      final X509Certificate cert = oaChain[i];
      // These are case-insensitive substring checks on the issuer DN text.
      if (cert.getIssuerDN().toString().toLowerCase().contains("hewlett")
          && cert.getIssuerDN().toString().toLowerCase().contains("packard"))
        return;
      else if (cert.getIssuerDN().toString().toLowerCase().contains(mfIssuerCertificate))
        return;
      else if (isAutoPassCACertified(cert))
        return;
      else if (isAlternateNamePAS(cert))
        return;
      else if (verifyCertificate(cert) != null && isLinkedToLeaf(oaChain, i))
        return;
    }

    throw new CertificateException("Invalid certificate");
  }

  /**
   * Checks that each certificate from the leaf up to the given index is signed by the next one.
   * 
   * @param chain
   *          certificate chain
   * @param index
   *          index of the verified certificate
   * @return boolean linked
   */
  private static boolean isLinkedToLeaf(final X509Certificate[] chain, final int index) {
    try {
      // For index 0 the loop does not run and the leaf alone is enough. For index 2, chain[0] is
      // checked against chain[1] and chain[1] against chain[2].
      for (int j = 0; j < index; ++j) {
        // The names must link before the signature is verified; a failed verify throws and is
        // mapped to false.
        if (!chain[j].getIssuerX500Principal().equals(chain[j + 1].getSubjectX500Principal()))
          return false;
        chain[j].verify(chain[j + 1].getPublicKey());
      }
      return true;
    } catch (final GeneralSecurityException e) {
      return false;
    }
  }

  /**
   * This method validated the certificate.
   * 
   * @param cert
   *          Certificate
   * @return boolean validate
   */
  @SuppressWarnings("unchecked")
  public boolean isAlternateNamePAS(final X509Certificate cert) {

    Collection<Object> c = null;
    try {
      c = (Collection<Object>) (Collection<?>) cert.getSubjectAlternativeNames();
    } catch (final CertificateParsingException cpe) {
      return false;
    }

    if (c != null) {
      final Iterator<Object> it = c.iterator();
      while (it.hasNext()) {
        final List<Object> list = (List<Object>) it.next();
        final int type = ((Integer) list.get(0)).intValue();
        // Each alternative name is a [type, value] list, and type 2 is dNSName with a String
        // value.
        if (type == 2) // Check if it is a DNS AlternativeName
        {
          final String s = (String) list.get(1);

          // The first two names must match exactly; the third matches anywhere as a substring.
          if (s.equals("licensing-one.example") 
              || s.equals("licensing-two.example") || s.contains("saas.vendor.example")) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * This method Verify if the RootCA is present in the list of TrustStore.
   * 
   * @param cert
   *          X509Certificate
   * @return PKIXCertPathBuilderResult
   */
  public PKIXCertPathBuilderResult verifyCertificate(final X509Certificate cert) {

    String certSubjectDN = "";
    try {
      certSubjectDN = cert.getSubjectDN().getName();
      // With no anchors loaded no path can be built, so null is returned at once.
      if (trustAnchors.isEmpty())
        return null;

      final X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(cert);

      final PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(trustAnchors, selector);

      // Revocation is not consulted while the path is built.
      pkixParams.setRevocationEnabled(false);

      final CertPathBuilder builder = CertPathBuilder.getInstance("PKIX");

      // A chain that reaches no anchor makes build throw a GeneralSecurityException, which maps to
      // null.
      final PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) builder.build(pkixParams);

      return result;
    } 
    catch (final GeneralSecurityException gse) {
      LOG.debug("verifyCertificate for " + certSubjectDN, gse.getMessage());
      return null;
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }

  /**
   * Read the trusted certificates from the Trust Store.
   * 
   * @param trustStore
   *          trust Store
   * @param trustStorePassPhrase
   *          trust Store Pass Phrase
   */
  private void getTrustedIssuers(final String trustStore, final String trustStorePassPhrase) {
    FileInputStream tsFile = null;

    try {
      if (!StringUtils.isNullOrWhitespace(trustStore)) {
        
        String tsPassPhrase = trustStorePassPhrase;
        
        // A non-blank static AP pass phrase overrides the system one. If both are blank,
        // "changeit" is used, the JDK default for cacerts.
        if (!StringUtils.isNullOrWhitespace(apTrustStorePassPhrase)) {
          tsPassPhrase = apTrustStorePassPhrase;
        }
        tsPassPhrase = (!StringUtils.isNullOrWhitespace(tsPassPhrase)) ? tsPassPhrase : "changeit";
        // The field is replaced on every attempt, so getKeyStore exposes the store from the last
        // file tried.
        keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        tsFile = new FileInputStream(trustStore);
        keystore.load(tsFile, tsPassPhrase.toCharArray());
        final PKIXParameters params = new PKIXParameters(keystore);
        trustAnchors = params.getTrustAnchors();
      }
    } catch (final GeneralSecurityException e) {
      LOG.debug("getTrustedIssuers", e.getMessage());
    } catch (final IOException e) {
      LOG.debug("getTrustedIssuers", e.getMessage());
    } finally {
      // The stream is closed whether loading succeeded or failed.
      if (tsFile != null) {
        try {
          tsFile.close();
        } catch (final IOException fCE) {
          LOG.debug("getTrustedIssuers", fCE.getMessage());
        }
      }
    }
  }

  /**
   * This method validated the certificate.
   * 
   * @param cert
   *          Certificate
   * @return boolean validate
   */
  private boolean isAutoPassCACertified(final X509Certificate cert) {
    boolean isAPCertified = false;

    if (cert != null && cert.getSerialNumber() != null) {
      // BigInteger.toString(16) gives lowercase hex with no leading zeros, so the literal must use
      // the same form.
      if (cert.getSerialNumber().toString(16).equals("ae7f9e547a0acdde"))
        isAPCertified = true;
    }

    return isAPCertified;
  }
}
