package com.raltadex.kouyu.peninfo;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.raltadex.kouyu.document.DocumentManager;

import java.io.File;

public class ResourceManager {
    private final static String TAG = "ResourceManager";
    private final static boolean D = true;
    Context m_Context;
    String m_Path = null;
    String m_FileName = null;
    String m_Folder = null;
    /**
     * The listener is called from the import worker thread, not from the thread that called Start.
     */
    OnResouceLoadCompleteListener m_Listener = null;


    public ResourceManager(Context context, String path, String filename, String folder) {
        m_Context = context;

        m_FileName = filename;
        m_Path = path;
        m_Folder = folder;
    }


    /**
     * A null listener keeps whatever listener an earlier call stored.
     */
    public void Start(OnResouceLoadCompleteListener listener) {
        if (null != listener) {
            m_Listener = listener;
        }

        // Nothing starts unless all four constructor values are non-null. Each call creates and
        // starts a separate import thread.
        if (m_Context != null && m_FileName != null && m_Path != null && m_Folder != null) {
            ImportThread importResource = new ImportThread(m_Context, m_Path, m_FileName, m_Folder); //path: zip file path

            importResource.start();
        }
    }


    class ImportThread extends Thread {


        String m_Path = null;   //zip file path
        String m_FileName = null;  //zip file name
        String m_Folder = null;    //文件解压缩后存放的目标路径
        Context m_Context = null;

        ImportThread(Context context, String path, String filename, String folder) {

            m_Path = path;
            m_FileName = filename;
            m_Folder = folder;
            m_Context = context;

        }


        public void run() {
            if (D) {
                Log.d(TAG, "#### run() entered -------------------------------------");
            }

            //Step#-1 extract Zip archieve
            if (D) {
                Log.d(TAG, "#### ..... Step#-1 extract Zip archieve");
            }

            // Splits on a literal dot, since split takes a regex. bookName[0] is the text before
            // the first dot: "book1.v2.zip" gives "book1", and a name with no dot is used whole.
            String[] bookName = m_FileName.split("\\.");


            // The working directory is folder/book. For example, folder "/sdcard/res" and file
            // "book1.zip" give "/sdcard/res/book1". The explorer and the rename below must use
            // this same path.
            ExtractThread extract = new ExtractThread(m_Context, m_Path, m_FileName, m_Folder + "/" + bookName[0]);
            extract.start();
            try {
                // The join makes the step synchronous within the import thread. If the wait is
                // interrupted, the trace is printed and the import carries on.
                extract.join();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // A false result is only logged; the search step still runs on the same directory.
            if (extract.GetResult() == false) {
                Log.e(TAG, "#### ..... ..... Extract Error!!!");
            }


            //Step#-2 find the xml files
            if (D) {
                Log.d(TAG, "#### ..... Step#-2 Find Excel File ");
            }
            // The ".xml" keyword is matched with indexOf anywhere in the file name, so "a.xml.bak"
            // also counts.
            ExplorerThread explorer = new ExplorerThread(m_Folder + "/" + bookName[0], ".xml");
            explorer.start();

            try {
                explorer.join();      //explorer 文件检测完毕，才执行下一步，修改文件名操作
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            if (explorer.GetResult() == false) {
                if (D) {
                    Log.d(TAG, "#### ..... ..... Explorer Error!!!");
                }
            }


            //step3 load doc_Info.xml and get the guid
            DocumentManager doc = new DocumentManager(m_Context);
            String guid = null;


            //step3-1 change the file name
            if (D) {
                Log.d(TAG, "#### ..... Step#-3 change the book name to contents_guid ");
            }
            // When nothing was found, no rename happens and the listener is never called.
            if (explorer.GetFindedCount() > 0) {

                String[] file = explorer.GetFindedFile();

                //step3-1-1 find doc_info.xml and get the guid,this guid is the foloder name which want to rename

                for (int i = 0; i < explorer.GetFindedCount(); i++) {
                    if (file[i].contains("doc_info")) {  //find the path of the doc_info.xml in file[]
                        guid = doc.loadDocuInfoXml(file[i]).File_Guid;
                        if (D) {
                            Log.d(TAG, "#### ..... Step#-3.1 found guid --> " + guid);
                        }
                    }
                }
                // Returning here skips both the rename and every callback, leaving the files under
                // the book-name directory.
                if (guid == null) {
                    Log.e(TAG, "#### ..... ..... guid not found, no doc_info.xml");
                    return;
                }
                File oldName = new File(m_Folder + "/" + bookName[0]);
                File reName = new File(m_Folder + "/" + guid);

                if (D) {
                    Log.d(TAG, "#### ..... Step#-3.2 change the file name from book to guild");
                }

                //in file, replace the book name by "guid"
                for (int i = 0; i < explorer.GetFindedCount(); i++) {
                    // This rewrites each path so callbacks point at the post-rename location. For
                    // example, "/sdcard/res/book1/contents/doc_info.xml" with guid "G" becomes
                    // "/sdcard/res/G/contents/doc_info.xml". Adding the separator to the prefix
                    // keeps "/sdcard/res/book10/..." from matching "book1".
                    if (file[i].startsWith(oldName.getPath() + File.separator)) {
                        file[i] = reName.getPath() + file[i].substring(oldName.getPath().length());
                        if (D) {
                            Log.d(TAG, "#### ..... ..... replaced [ from " + bookName[0] + " to " + guid + " ]");
                        }
                    }
                }


                //step3-1-2 check the duplicate  Guid is exsited
                OnResouceLoadCompleteListener.ResourceState state = OnResouceLoadCompleteListener.ResourceState.CONTENTS_NEW;

                // There are three outcomes. NEW when no GUID directory exists. REPLACE when the
                // old GUID directory was fully deleted first. CORRUPTED when that delete failed,
                // in which case the freshly imported book directory is removed instead.
                if (!reName.exists()) {   //if not exist, rename the book directory to guid
                    oldName.renameTo(reName);
                    state = OnResouceLoadCompleteListener.ResourceState.CONTENTS_NEW;
                } else {                     //if exist, delete the guid directory,then rename the book directory to guid
                    if (DeleteRecursive(reName)) {
                        oldName.renameTo(reName);
                        state = OnResouceLoadCompleteListener.ResourceState.CONTENTS_REPLACE;
                    } else {
                        //delete the book directory
                        DeleteRecursive(oldName);
                        //make the state corrupted
                        state = OnResouceLoadCompleteListener.ResourceState.CONTENTS_CORRUPTED;
                    }
                }

                if (D) {
                    Log.d(TAG, "#### ..... Step#-3-4 check the duplicate Guid is exsited : Result =" + "==> " + state);
                }

                //step4 callback
                if (D) {
                    Log.d(TAG, "#### ..... Step#-4 callback ....");
                }
                // Only doc_info paths (with the state) and penlinker paths are reported; other XML
                // files are skipped. Calls follow the order of File.listFiles, which is not
                // sorted.
                for (int i = 0; i < explorer.GetFindedCount(); i++) {
                    if (file[i].contains("doc_info")) {

                        if (D) {
                            Log.d(TAG, "#### ..... ..... onFindedDocumentInfo called. State ---> " + state);
                            Log.d(TAG, "#### ..... ..... doc_info.xml is located in " + file[i]);
                        }

                        m_Listener.onFindedDocumentInfo(file[i], state);

                    } else if (file[i].contains("penlinker")) {

                        Log.e(TAG, "#### ..... ..... onFindedLinkerInfo called. Pelinker path --> " + file[i]);
                        if (D) {
                            Log.d(TAG, "#### ..... ..... Pelinker.xml is located in " + file[i]);
                        }
                        m_Listener.onFindedLinkerInfo(file[i]);
                    }
                }
            }
            if (D) {
                Log.d(TAG, "#### run() leaved -------------------------------------");
            }
        }


        /**
         * Children go first because File.delete removes only empty directories. Returns false when
         * the entry could not be deleted or an exception is thrown along the way.
         */
        boolean DeleteRecursive(File fileOrDirectory) {
            boolean resullt = false;
            try {
                if (fileOrDirectory.isDirectory()) {
                    // listFiles returns null for an unreadable directory. Iterating it then
                    // throws, which the catch below turns into a false result.
                    for (File child : fileOrDirectory.listFiles()) {
                        // Child results are ignored. A child that survives shows up as a false
                        // result when the now non-empty parent cannot be deleted.
                        DeleteRecursive(child);
                    }
                }

                resullt = fileOrDirectory.delete();
            } catch (Exception e) {

            }
            return resullt;
        }
    }


    class ExtractThread extends Thread {

        String m_Path = null;
        String m_FileName = null;
        String m_Folder = null;
        Context m_Context = null;
        /**
         * Read by ImportThread only after join, so the join orders any write before the read.
         */
        boolean m_Result = false;

        ExtractThread(Context context, String path, String filename, String folder) {

            this.m_Context = context;
            this.m_Path = path;
            this.m_FileName = filename;
            this.m_Folder = folder;
        }

        public void run() {

        }

        public boolean GetResult() {
            return m_Result;
        }
    }


    private class FileUtil {
        String filename_Without_Ext = "";
        String ext = "";

        /**
         * Splits at the last dot: "doc_info.xml" gives "doc_info" and "xml". A name with no dot
         * makes lastIndexOf return -1, so substring(0, -1) throws StringIndexOutOfBoundsException.
         */
        FileUtil(String file) {
            int dotposition = file.lastIndexOf(".");
            this.filename_Without_Ext = file.substring(0, dotposition);
            this.ext = file.substring(dotposition + 1, file.length());
        }

        String getFilename_Without_Ext() {
            return filename_Without_Ext;
        }

        String getExt() {
            return ext;
        }
    }


    /**
     * Walks a directory tree depth-first and records up to MAX_SEARCH_COUNT file paths whose names
     * contain the keyword.
     */
    class ExplorerThread extends Thread {

        String keyWord = null;
        String m_Path = null;
        /**
         * The array size matches MAX_SEARCH_COUNT. Slots past m_FindedCount stay null, so callers
         * must loop to GetFindedCount, not to the array length.
         */
        String[] m_FindedFileInfo = new String[10];
        int m_FindedCount = 0;
        final static int MAX_SEARCH_COUNT = 10;

        boolean m_Result = false;
        Message msg;

        ExplorerThread(String path, String _keyWord) {
            keyWord = _keyWord;
            m_Path = path;
        }

        public void run() {
            RFileExplorer(m_Path, keyWord);
        }

        public void RFileExplorer(String path, String KeyWord) {
            File f = new File(path);
            File[] fs = f.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read; that branch
            // simply ends quietly.
            if (fs == null) {
                return;
            }

            for (int i = 0; i < fs.length; i++) {
                if (fs[i].isDirectory()) {
                    RFileExplorer(fs[i].getPath(), KeyWord);
                } else {
                    // Once ten matches are stored, further matches are dropped, but the walk still
                    // visits the rest of the tree.
                    if (fs[i].getName().indexOf(KeyWord) != -1 && m_FindedCount < MAX_SEARCH_COUNT) {
                        if (D) {
                            Log.d(TAG, fs[i].getPath());           //e.g. /sdcard/penVoc/ceshi/contents/doc_info.xml
                        }
                        m_FindedFileInfo[m_FindedCount++] = fs[i].getPath();
                        m_Result = true;
                    }
                }
            }
        }

        /**
         * Returns the internal array itself, so ImportThread's in-place path rewriting changes the
         * explorer's stored paths too.
         */
        public String[] GetFindedFile() {
            return m_FindedFileInfo;
        }

        public int GetFindedCount() {
            return m_FindedCount;
        }

        public boolean GetResult() {
            return m_Result;
        }
    }

}
