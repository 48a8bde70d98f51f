/*
 * Encrypts strings with a fixed RSA public key and returns the result as Base64 text. One Cipher
 * is built from the embedded key when the class loads. rsaEncrypt turns the string into bytes, and
 * doEncrypt splits them into padded blocks and encrypts each with that shared Cipher under a class
 * lock. The joined blocks are then Base64-encoded. Errors during encryption are logged and give
 * null, while an error building the Cipher stops the class from initializing.
 */
package com.meizu.flyme.media.news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.meizu.flyme.media.news.helper.NewsLogHelper;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class NewsEncryptUtils {
    private static final String TAG = "NewsEncryptUtils";
    // 密钥及加密块大小
    private static final String PUBLIC_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGG0B0e/zGnGJjk0oATB8Pewt7dzwxVWkzsx0LtnwH1PD4Ci1KYeKuSbDScLp8e2N6drop182qYU/lCRXcjy9BtbF32kEbBvk6Q60JMBOZL2QZwNpVVeyP1CWNCUn7yBvVI3doSUMaYsq+1TWy0vhsqjcPmCI/KUbc7C6mt/lf/QIDAQAB";
    /**
     * Largest plaintext per RSA block. PKCS#1 v1.5 padding takes 11 bytes of each block, so this
     * must stay at most the key size in bytes minus 11.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Built once in the static initializer. If createCipher throws, class initialization fails and
     * every later use of this class fails as well.
     */
    private static final Cipher CIPHER = createCipher(PUBLIC_KEY_STR);

    /**
     * 用base64编码后的公钥字符串创建加密用的Cipher实例
     *
     * @param publicKey 密钥
     */
    private static Cipher createCipher(String publicKey) {
        try {
            byte[] bytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pk = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            return cipher;
        } catch (Exception e) {
            throw new IllegalStateException("Unable to create cipher", e);
        }
    }

    /**
     * <p>
     * 公钥加密
     * </p>
     *
     * @param bytes 数据字节
     */
    private static byte[] doEncrypt(byte[] bytes) throws Exception {
        int inputLen = bytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // A Cipher keeps internal state and is not thread-safe, so all callers share this lock.
        // doFinal resets the cipher to its initialized state, which lets one instance serve every
        // block. Example: 300 input bytes are encrypted as chunks of 117, 117 and 66 bytes, giving
        // three ciphertext blocks written in order.
        synchronized (NewsEncryptUtils.class) {
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = CIPHER.doFinal(bytes, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = CIPHER.doFinal(bytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
        }
        return out.toByteArray();
    }

    /**
     * RSA公钥加密后Base64编码
     *
     * @param str 要加密的字符串
     */
    public static String rsaEncrypt(String str) {
        try {
            // getBytes uses the platform default charset. A null str ends in the catch block
            // through the resulting exception and also returns null. Base64.DEFAULT inserts line
            // breaks into long output.
            byte[] output = doEncrypt(str.getBytes());
            return Base64.encodeToString(output, Base64.DEFAULT);
        } catch (Exception e) {
            NewsLogHelper.w(TAG, "encrypt " + e);
        }
        return null;
    }

    private static String getVideoSecretKey(Context context) {
        String videoSecretKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.meizu.media.video.plugin.player",
                    PackageManager.GET_META_DATA);
            videoSecretKey = appInfo.metaData.getString("com.meizu.media.video.third_key");
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "video onCreate NameNotFoundException: " + e);
        }
        // Reads meta-data from another installed package. If that package is missing, has no
        // meta-data or lacks the value, the exception or null is replaced by the fixed default
        // text.
        return NewsTextUtils.emptyToDefault(videoSecretKey, "YOUR_VIDEO_THIRD_KEY");
    }

}
