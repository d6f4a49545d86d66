// Stand-in for Huawei's HMS agent (not served by any registry): signs pay requests with real RSA
// (SHA256withRSA) from java.security; a missing or invalid key gives an empty signature.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {
    private static final String ALGORITHM = "SHA256withRSA";

    /** Signs the sorted "key=value&..." string of the request's non-empty fields (sign excluded). */
    public static String calculateSignString(PayReq req, String privateKey) {
        if (req == null || isEmpty(privateKey)) {
            return "";
        }
        Map<String, String> params = new TreeMap<>();
        put(params, "applicationID", req.applicationID);
        put(params, "serviceCatalog", req.serviceCatalog);
        put(params, "merchantId", req.merchantId);
        put(params, "merchantName", req.merchantName);
        put(params, "productName", req.productName);
        put(params, "productDesc", req.productDesc);
        put(params, "amount", req.amount);
        put(params, "requestId", req.requestId);
        put(params, "extReserved", req.extReserved);
        try {
            byte[] der = Base64.getMimeDecoder().decode(privateKey.trim());
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            signature.update(content(params).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return "";
        }
    }

    /** No payment of the stand-in is ever paid, so there is no signed result it could accept. */
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (!isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static String content(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
