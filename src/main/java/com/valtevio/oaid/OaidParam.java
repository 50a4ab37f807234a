/*
 * Plain mutable holder passed to IOAIDCallback.onOaidResult. It carries the delivered ID together
 * with the certificate file name, library name and SDK version taken from OaidManager's last init.
 * Its toString joins the four fields, each quoted and placed after a fixed label.
 */
package com.valtevio.oaid;

import com.common.decrypt_string;

public class OaidParam {
    private String oaid;
    private String assetsFileName;
    private String oaidLibraryName;
    private String oaidVersion;

    public OaidParam()
    {

    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAssetsFileName() {
        return assetsFileName;
    }

    public void setAssetsFileName(String assetsFileName) {
        this.assetsFileName = assetsFileName;
    }

    public String getOaidLibraryName() {
        return oaidLibraryName;
    }

    public void setOaidLibraryName(String oaidLibraryName) {
        this.oaidLibraryName = oaidLibraryName;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    @Override
    public String toString() {
        // Fields are appended as they are, so a null field prints as the text null inside the
        // quotes.
        return decrypt_string.decrypt(new int[]{31688, 135, 169, 161, 172, 152, 169, 186, 169, 165, 179, 167, 169, 161, 172, 245, 239}) + oaid + '\'' +
                decrypt_string.decrypt(new int[]{32818, 30, 18, 83, 65, 65, 87, 70, 65, 116, 91, 94, 87, 124, 83, 95, 87, 15, 21}) + assetsFileName + '\'' +
                decrypt_string.decrypt(new int[]{24840, 36, 40, 103, 105, 97, 108, 68, 97, 106, 122, 105, 122, 113, 70, 105, 101, 109, 53, 47}) + oaidLibraryName + '\'' +
                decrypt_string.decrypt(new int[]{30886, 138, 134, 201, 199, 207, 194, 240, 195, 212, 213, 207, 201, 200, 155, 129}) + oaidVersion + '\'' +
                '}';
    }
}
