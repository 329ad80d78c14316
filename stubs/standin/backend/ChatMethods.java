// The stand-in backend's SOAP methods of the chat jobs: a chat file for a partner kept on the file server until the receiver has fetched it.
package standin.backend;

import java.io.File;
import java.io.IOException;
import java.util.Base64;

final class ChatMethods {

	private final FileServer files;

	private ChatMethods(FileServer files) {
		this.files = files;
	}

	static void register(SoapServer soap, FileServer files) {
		ChatMethods m = new ChatMethods(files);
		soap.handle("uploadOfflineFile", p -> m.upload(p.get("from"), p.get("filename"), p.get("data")));
		soap.handle("deleteOfflineFile", p -> m.delete(p.get("from"), p.get("filename")));
	}

	/** Keeps the file under the sender's folder and answers the URL the receiver downloads it from ("" if it can't). */
	private String upload(String from, String fileName, String data) throws IOException {
		String path = path(from, fileName);
		if (path == null || data == null) {
			return "";
		}
		files.put(path, Base64.getMimeDecoder().decode(data));
		return files.url(path);
	}

	/** Removes a fetched file: "1", or "0" when there was none. */
	private String delete(String from, String fileName) throws IOException {
		String path = path(from, fileName);
		File f = path == null ? null : files.file(path);
		return f != null && f.delete() ? "1" : "0";
	}

	private static String path(String from, String fileName) {
		if (from == null || fileName == null || from.isEmpty() || fileName.isEmpty()) {
			return null;
		}
		return "OfflineFile/" + from.split("@")[0] + "/" + fileName;
	}
}
