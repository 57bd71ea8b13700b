/*
 * Reads a possibly split ZIP archive as one stream over a RandomAccessFile that is swapped between
 * part files. The given file is the last part, and the other parts share its base name with
 * extensions .z01, .z02 and so on. seek switches to the disk named in a SeekLocation before
 * positioning, and read moves into the next part when a read comes up short. currentDiskIndex
 * records which part currentFile holds, so it must change together with openSplitFile.
 */
package syrinex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import zipmodel.SeekLocation;
import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public class SplitZipInputStream extends ZipInputStreamBase {
    private int currentDiskIndex;
    protected RandomAccessFile currentFile;
    private int lastDiskIndex;
    private byte[] singleByteBuffer;
    private boolean splitArchive;
    protected File zipFile;

    /**
     * The given file is disk lastDiskIndex for a split archive, so the index starts there; for an
     * unsplit archive it stays 0 and is never used to switch files.
     */
    public SplitZipInputStream(File file, boolean splitArchive, int lastDiskIndex) throws FileNotFoundException {
        this.currentDiskIndex = 0;
        this.singleByteBuffer = new byte[1];
        this.currentFile = new RandomAccessFile(file, RandomAccessFileMode.READ.getValue());
        this.zipFile = file;
        this.splitArchive = splitArchive;
        this.lastDiskIndex = lastDiskIndex;
        if (splitArchive) {
            this.currentDiskIndex = lastDiskIndex;
        }
    }

    @Override // syrinex.ZipInputStreamBase
    public void seek(SeekLocation seekLocation) throws IOException {
        // Reopens only when split and on a different disk, then positions at the local header
        // offset within that part.
        if (this.splitArchive && this.currentDiskIndex != seekLocation.getDiskNumberStart()) {
            openSplitFile(seekLocation.getDiskNumberStart());
            this.currentDiskIndex = seekLocation.getDiskNumberStart();
        }
        this.currentFile.seek(seekLocation.getLocalHeaderOffset());
    }

    protected File getSplitFile(int diskIndex) throws IOException {
        // Example: for /a/b.zip, disk 0 gives /a/b.z01, disk 2 gives /a/b.z03 and disk 9 gives
        // /a/b.z10; a path with no dot makes substring throw StringIndexOutOfBoundsException.
        if (diskIndex == this.lastDiskIndex) {
            return this.zipFile;
        }
        String canonicalPath = this.zipFile.getCanonicalPath();
        String substring = canonicalPath.substring(0, canonicalPath.lastIndexOf("."));
        return new File(substring + (diskIndex >= 9 ? ".z" : ".z0") + (diskIndex + 1));
    }

    @Override // syrinex.ZipInputStreamBase, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        RandomAccessFile randomAccessFile = this.currentFile;
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }
    }

    protected void openSplitFile(int diskIndex) throws IOException {
        File splitFile = getSplitFile(diskIndex);
        // Existence is checked before closing the current part, so a missing part throws
        // FileNotFoundException while the stream still holds the previous file.
        if (!splitFile.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + splitFile);
        }
        this.currentFile.close();
        this.currentFile = new RandomAccessFile(splitFile, RandomAccessFileMode.READ.getValue());
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Masking keeps the result in 0..255, so a 0xFF byte is not mistaken for -1 end of stream.
        return read(this.singleByteBuffer) == -1 ? -1 : this.singleByteBuffer[0] & 0xff;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.currentFile.read(buffer, offset, length);
        // Returns directly when the full length was read, or for an unsplit archive, where short
        // reads and -1 pass through as they are.
        if ((read == length && read != -1) || !this.splitArchive) {
            return read;
        }
        // continue reading from the next split part
        openSplitFile(this.currentDiskIndex + 1);
        this.currentDiskIndex++;
        // An end-of-file -1 from the finished part counts as 0 bytes, so the next part's data
        // lands at offset.
        if (read < 0) {
            read = 0;
        }
        int readFromNext = this.currentFile.read(buffer, offset + read, length - read);
        // If the next part yields nothing, only the bytes from the previous part are returned,
        // which may be 0.
        return readFromNext > 0 ? read + readFromNext : read;
    }
}
