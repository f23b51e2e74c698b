/*
 * Records from an AudioRecord into a WAV file in a fixed order. The constructor leaves the state
 * INITIALIZING or ERROR. setOutputFile and prepare open the file behind a placeholder header.
 * start spawns a thread that appends each buffer it reads and counts the bytes. stop or release
 * ends that thread and rewrites the header with the real length. The volatile state is the only
 * signal between the caller and the reading thread, and once it is ERROR or STOPPED no call
 * records again.
 */
package com.raltadex.accentz2.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Records microphone PCM into a WAV file: setOutputFile, prepare, start, stop, release. */
public class RecorderUtil {

    private enum State { INITIALIZING, READY, RECORDING, ERROR, STOPPED }

    private final int sampleRate;
    private final short channels;
    private final short bitsPerSample;
    private AudioRecord audioRecord;
    private int bufferSize;
    private String filePath;
    private RandomAccessFile writer;
    private int payloadSize;
    private Thread readThread;
    private volatile State state;

    public RecorderUtil(boolean uncompressed, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channels = (short) (channelConfig == AudioFormat.CHANNEL_IN_STEREO
                || channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO ? 2 : 1);
        this.bitsPerSample = (short) (audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16);
        try {
            int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // The buffer holds at least a tenth of a second of audio: 16000 Hz mono 16-bit gives
            // 16000*1*16/8/10 = 3200 bytes, and a larger minimum from getMinBufferSize wins.
            bufferSize = Math.max(minSize, sampleRate * channels * bitsPerSample / 8 / 10);
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            // Any state but INITIALIZING makes prepare fail, and start and stop return at once.
            state = audioRecord.getState() == AudioRecord.STATE_INITIALIZED ? State.INITIALIZING : State.ERROR;
        } catch (Exception e) {
            Utils.Loge(RecorderUtil.class, "recorder not available: " + e.getMessage());
            state = State.ERROR;
        }
    }

    public void setOutputFile(String path) {
        if (state == State.INITIALIZING) {
            filePath = path;
        }
    }

    public void prepare() {
        // Without a path, or when called a second time, prepare leaves the recorder in ERROR for
        // good.
        if (state != State.INITIALIZING || filePath == null) {
            state = State.ERROR;
            return;
        }
        try {
            writer = new RandomAccessFile(filePath, "rw");
            // Truncating drops the tail of any older, longer recording at this path.
            writer.setLength(0);
            // Reserves the header's bytes before any audio so the data follows it; closeFile
            // rewrites it with the final size.
            writeHeader(0);
            payloadSize = 0;
            state = State.READY;
        } catch (IOException e) {
            Utils.Loge(RecorderUtil.class, "cannot write " + filePath);
            state = State.ERROR;
        }
    }

    public void start() {
        if (state != State.READY) {
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            state = State.ERROR;
            return;
        }
        state = State.RECORDING;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (state == State.RECORDING) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    // A read of zero bytes is retried. A negative error code ends the loop while
                    // state stays RECORDING, so stop still closes the file.
                    if (n <= 0) {
                        if (n < 0) {
                            break;
                        }
                        continue;
                    }
                    try {
                        writer.write(buffer, 0, n);
                        payloadSize += n;
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        }, "RecorderUtil");
        readThread.start();
    }

    public void stop() {
        if (state != State.RECORDING) {
            return;
        }
        // The state is set before the device stops so the reading loop exits at its next check.
        state = State.STOPPED;
        try {
            audioRecord.stop();
        } catch (Exception ignored) {
        }
        if (readThread != null) {
            try {
                // Waits up to one second for the loop to finish before the header is rewritten
                // from payloadSize.
                readThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            readThread = null;
        }
        closeFile();
    }

    public void release() {
        // Going through stop ends the reading thread before the file is closed.
        if (state == State.RECORDING) {
            stop();
        } else {
            closeFile();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        state = State.STOPPED;
    }

    private void closeFile() {
        if (writer == null) {
            return;
        }
        try {
            writeHeader(payloadSize);
            writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }

    /**
     * RandomAccessFile writes big-endian, so each number is byte-reversed into the little-endian
     * WAV layout. 36 + dataSize is the RIFF size: the whole file minus its first 8 bytes. For
     * 16000 Hz mono 16-bit, byteRate is 32000 and block align is 2. The final seek leaves the
     * pointer at the end so later writes append.
     */
    private void writeHeader(int dataSize) throws IOException {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        writer.seek(0);
        writer.writeBytes("RIFF");
        writer.writeInt(Integer.reverseBytes(36 + dataSize));
        writer.writeBytes("WAVE");
        writer.writeBytes("fmt ");
        writer.writeInt(Integer.reverseBytes(16));
        writer.writeShort(Short.reverseBytes((short) 1));
        writer.writeShort(Short.reverseBytes(channels));
        writer.writeInt(Integer.reverseBytes(sampleRate));
        writer.writeInt(Integer.reverseBytes(byteRate));
        writer.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
        writer.writeShort(Short.reverseBytes(bitsPerSample));
        writer.writeBytes("data");
        writer.writeInt(Integer.reverseBytes(dataSize));
        writer.seek(writer.length());
    }
}
