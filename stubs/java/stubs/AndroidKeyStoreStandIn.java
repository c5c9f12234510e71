package stubs;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's Android keystore, which Robolectric does not have (SessionStore's
 * MasterKeys and EncryptedSharedPreferences need it). A JCA provider named "AndroidKeyStore" with a
 * KeyStore over an in-memory map and an AES KeyGenerator that stores its key under the spec's
 * alias; the JDK's AES/GCM then does the encryption. {@link Plugin} registers it before each
 * test's Application is created (listed in META-INF/services).
 */
public final class AndroidKeyStoreStandIn extends Provider {
  static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreStandIn() {
    super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.AES", Generator.class.getName());
  }

  /** Adds the provider once per JVM; Security ignores a second provider of the same name. */
  public static final class Plugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
      Security.addProvider(new AndroidKeyStoreStandIn());
    }
  }

  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public void engineLoad(InputStream stream, char[] password) { }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }
    @Override public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException();
    }
  }

  /** Reads KeyGenParameterSpec by reflection: each Robolectric sandbox has its own copy of it. */
  public static final class Generator extends KeyGeneratorSpi {
    private String alias;
    private int bits;

    @Override
    protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
      try {
        alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
        bits = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException(e);
      }
    }

    @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
    @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }

    @Override
    protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[bits / 8];
      new SecureRandom().nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(alias, key);
      return key;
    }
  }
}
