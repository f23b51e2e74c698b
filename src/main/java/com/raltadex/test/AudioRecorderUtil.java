/*
 * recordChat prepares the folder and file and starts the recorder chosen when the instance was
 * made; stopRecord ends whichever runs. The WAV path writes a 44-byte header with zero length,
 * copies PCM from a background thread while state stays RECORDING, then rewrites the header with
 * the real length. stopRecord sets STOPPED to end that loop and joins the thread before releasing
 * the recorder.
 */
package com.raltadex.test;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Records the microphone to a 16-bit mono WAV file (or, compressed, to AMR through MediaRecorder). */
public class AudioRecorderUtil {

	public enum State {
		INITIALIZING, READY, RECORDING, ERROR, STOPPED
	}

	/**
	 * Tried in this order; the highest rate the device can open wins.
	 */
	private static final int[] SAMPLE_RATES = {44100, 22050, 16000, 11025, 8000};

	private final boolean compressed;
	private volatile State state = State.INITIALIZING;
	private int sampleRate = SAMPLE_RATES[0];
	private AudioRecord audioRecord;
	private MediaRecorder mediaRecorder;
	private Thread recordThread;
	private File outFile;

	private AudioRecorderUtil(boolean compressed) {
		this.compressed = compressed;
	}

	public static AudioRecorderUtil getInstanse(boolean recordingCompressed) {
		return new AudioRecorderUtil(recordingCompressed);
	}

	public File recordChat(String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		outFile = new File(folder, name);
		if (outFile.exists()) {
			outFile.delete();
		}
		try {
			if (compressed) {
				startCompressed();
			} else {
				startWav();
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = State.ERROR;
		}
		return outFile;
	}

	private void startCompressed() throws IOException {
		// AMR narrowband records at 8000 Hz, so that rate is reported for compressed files.
		sampleRate = 8000;
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(outFile.getAbsolutePath());
		mediaRecorder.prepare();
		state = State.READY;
		mediaRecorder.start();
		state = State.RECORDING;
	}

	private void startWav() throws IOException {
		int bufferSize = 0;
		for (int rate : SAMPLE_RATES) {
			bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// A non-positive minimum size means the rate or format is unsupported, so it is
			// skipped.
			if (bufferSize <= 0) {
				continue;
			}
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
			if (record.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord = record;
				sampleRate = rate;
				break;
			}
			record.release();
		}
		if (audioRecord == null) {
			state = State.ERROR;
			return;
		}
		final RandomAccessFile raf = new RandomAccessFile(outFile, "rw");
		raf.setLength(0);
		// A placeholder header with length 0 puts the samples at byte 44; the thread writes the
		// real length when it ends.
		writeWavHeader(raf, 0);
		state = State.READY;
		audioRecord.startRecording();
		state = State.RECORDING;
		// bufferSize still holds the chosen rate's minimum, because the loop broke right after
		// picking it.
		final byte[] buffer = new byte[bufferSize];
		final AudioRecord record = audioRecord;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long dataLength = 0;
				try {
					while (state == State.RECORDING) {
						int read = record.read(buffer, 0, buffer.length);
						if (read > 0) {
							raf.write(buffer, 0, read);
							dataLength += read;
						} else if (read < 0) {
							break;
						}
					}
					writeWavHeader(raf, dataLength);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						raf.close();
					} catch (IOException ignored) {
					}
				}
			}
		});
		recordThread.start();
	}

	private void writeWavHeader(RandomAccessFile raf, long dataLength) throws IOException {
		int byteRate = sampleRate * 2;
		raf.seek(0);
		raf.writeBytes("RIFF");
		// WAV fields are little-endian while RandomAccessFile writes big-endian, hence
		// reverseBytes. The RIFF size is 36 plus the data: one second at 16000 Hz is 32000 bytes,
		// giving 32036.
		raf.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
		raf.writeBytes("WAVE");
		raf.writeBytes("fmt ");
		raf.writeInt(Integer.reverseBytes(16));
		raf.writeShort(Short.reverseBytes((short) 1));
		raf.writeShort(Short.reverseBytes((short) 1));
		raf.writeInt(Integer.reverseBytes(sampleRate));
		raf.writeInt(Integer.reverseBytes(byteRate));
		raf.writeShort(Short.reverseBytes((short) 2));
		raf.writeShort(Short.reverseBytes((short) 16));
		raf.writeBytes("data");
		raf.writeInt(Integer.reverseBytes((int) dataLength));
		// Leaves the file pointer at the end of the data so later writes go after the samples.
		raf.seek(44 + dataLength);
	}

	public void stopRecord() {
		if (state != State.RECORDING) {
			return;
		}
		// STOPPED is set first so the recording loop sees it and exits.
		state = State.STOPPED;
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			if (recordThread != null) {
				try {
					// Waits for the thread to write the final header and close the file before the
					// recorder is released.
					recordThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				recordThread = null;
			}
			audioRecord.release();
			audioRecord = null;
		}
	}

	public int getSamleRate() {
		return sampleRate;
	}

	public State getState() {
		return state;
	}
}
