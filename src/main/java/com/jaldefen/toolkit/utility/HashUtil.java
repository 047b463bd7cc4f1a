package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.security.MessageDigest;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;

/**
 * Hash and check informations about password. The result is a hashed string
 * with the possibility to verify the prefix
 */

public class HashUtil {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Vendor\n" +
                    "5725-T18\n" +
                    "(C)Copyright Example Vendor 2014-2016.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** the logger */
    protected transient ILogger logger =
            Log.getLog(null, IdeasApplications.PASSWORDSERVICE);

    /**
     * HashUtil Object
     * 
     * @param _logger
     */
    public HashUtil(ILogger _logger) {
        if (_logger != null)
            logger = _logger;
    }

    /**
     * Hash method
     * 
     * @param arg
     * @param alg
     * @return String
     */
    public String hash(String arg, String alg) throws BackendException {
        try {
            MessageDigest md = MessageDigest.getInstance(alg);
            md.update(arg.getBytes());
            // The result is "{" + alg + "}" followed by the Base64 digest. For example,
            // "{SHA-256}" is followed by 44 Base64 characters for the 32-byte digest.
            String toReturn = "{" + alg + "}";
            JAXBContext.newInstance(HashUtil.class);
            String signed = DatatypeConverter.printBase64Binary(md.digest());
            return toReturn + signed;
        } catch (Exception e) {
            // Any failure, including an unknown algorithm name, is logged and rethrown as
            // BackendException with PWDALG_UNEXPECTED_ERROR.
            logger.error("Error during hashing operation", e);
            throw new BackendException(DBMSException.PWDALG_UNEXPECTED_ERROR,
                    e.getMessage());
        }
    }

    /**
     * Check if the plainText is the same of the currentHash. If needs, change the algorithm
     * 
     * @param plainText
     * @param currentHash
     * @return String
     */
    public String checkDefaultHash(String plainText, String currentHash) throws BackendException {
        // execute the base method specifying SHA-256 like default algorithm
        String wantedAlgorithm = "SHA-256";
        // Any hash without the "{SHA-256}" prefix, including null, is treated as SHA1.
        String algorithm = this.getAlgorithm(currentHash);
        return check(plainText, wantedAlgorithm, currentHash, algorithm);
    }

    /**
     * Check if the plainText is the same of the currentHash. If needs, change the algorithm
     * 
     * @param plainText
     * @param wantedAlgorithm
     * @param currentHash
     * @param algorithm
     * @return String
     */
    public String check(String plainText, String wantedAlgorithm, String currentHash,
                        String algorithm) throws BackendException {
        // hash the plainText with the saved algorithm
        // check if the hashed plainText is the same of the hash saved on database
        if (currentHash != null && currentHash.startsWith("{" + wantedAlgorithm + "}")) {
            // The stored hash already carries the wanted prefix, so it is compared with its
            // prefix. On a match it is returned unchanged.
            String toCheckFinalAlg = this.hash(plainText, wantedAlgorithm);
            if (currentHash.equals(toCheckFinalAlg))
                return toCheckFinalAlg;
        } else {
            // Otherwise the stored value is taken as a bare Base64 digest with no "{algorithm}"
            // prefix.
            String toCheckSha = this.hash(plainText, algorithm);
            // remove {algorithm} from the hashed text
            int substLength = (algorithm.length() + 2);
            toCheckSha = toCheckSha.substring(substLength);
            // On a match, a fresh hash with the wanted algorithm is returned so the caller can
            // store the upgraded value.
            if (currentHash != null && currentHash.equals(toCheckSha))
                return this.hash(plainText, wantedAlgorithm); // hash updating
        }
        // Null means the password did not match, or currentHash was null.
        return null;
    }

    /**
     * Get the algorithm
     * 
     * @param hash
     * @return String
     */
    public String getAlgorithm(String hash) {
        // Only the exact "{SHA-256}" prefix is recognised; every other value falls back to "SHA1".
        if ((hash != null) && (hash.startsWith("{SHA-256}")))
            return "SHA-256";
        else
            return "SHA1";
    }

    /**
     * Check if the input password is encrypted. In this case return the encryption method otherwise
     * null
     * 
     * @param pwd
     * @return String
     */
    public String isEncrypted(String pwd) {
        // pwd must not be null. "{sha}" maps to "SHA1" through getAlgorithm.
        if (pwd.startsWith("{sha}") || pwd.startsWith("{SHA-256}"))
            return getAlgorithm(pwd);
        return null;
    }
}
