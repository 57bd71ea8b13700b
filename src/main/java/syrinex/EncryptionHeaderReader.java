/*
 * Builds a ZipCrypto decryptor for an entry by reading the 12-byte encryption header from the
 * stream. It pairs that header with the password, the entry's CRC and its last-modified time.
 * createDecryptor is the hook the base class declares.
 */
package syrinex;

import java.io.IOException;

import zipmodel.FileHeaderModel;
import zipcrypto.ZipCryptoDecryptor;

class EncryptionHeaderReader extends HeaderReaderBase<ZipCryptoDecryptor> {
    public EncryptionHeaderReader(ZipArchiveContext archiveContext, FileHeaderModel header, char[] password, int headerLength, boolean skipBytes) throws IOException {
        super(archiveContext, header, password, headerLength, skipBytes);
    }

    @Override
    protected ZipCryptoDecryptor createDecryptor(FileHeaderModel header, char[] password, boolean skipBytes) throws IOException {
        return new ZipCryptoDecryptor(password, header.getCrc(), header.getLastModifiedTime(), readEncryptionHeader(), skipBytes);
    }

    private byte[] readEncryptionHeader() throws IOException {
        // Traditional ZIP encryption prefixes each entry with exactly 12 header bytes; readFully
        // fills the whole buffer.
        byte[] buf = new byte[12];
        readFully(buf);
        return buf;
    }
}
