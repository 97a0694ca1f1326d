// Stand-in for the OAID library's IGetter callback (outside library, not served by the registries here).
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
