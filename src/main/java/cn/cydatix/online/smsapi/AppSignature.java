/*
 * Computes the SHA-1 fingerprint of the app's signing certificate. It reads the package signatures
 * from PackageManager, rebuilds an X.509 certificate from the bytes of the first one, digests its
 * encoded form and hex-encodes the digest through CodecUtil. Any failure along the way returns
 * null.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 获取App证书SHA1
 *
 * @product SMSapi
 */
final class AppSignature {
	
	/**
	 * 获取App签名的SHA-1
	 * 
	 * @return string
	 */
	protected static String getSignatureSha1(Context context) {
		String sha1 = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signature is used, so an app signed with several certificates gets
			// the fingerprint of that one alone.
			byte[] bytes = pkgInfo.signatures[0].toByteArray();
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes); // 根据包信息中的证书数据构建证书对象
			CertificateFactory factory = CertificateFactory
					.getInstance("X509"); // 创建证书工厂类实例
			X509Certificate cert = (X509Certificate) factory
					.generateCertificate(stream); // 获得证书对象
			byte[] certEncoded = cert.getEncoded(); // 获得证书编码
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			byte[] digest = messageDigest.digest(certEncoded);
			sha1 = CodecUtil.bytesToHex(digest);
		} catch (Exception e) {
		}
		return sha1;
	}
}
