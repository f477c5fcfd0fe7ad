/*
 * Posts a news id and the user id to the GetNew servlet under the news path, parses the reply into
 * main.newsDetailData and raises EVENT_NEWS_DETAIL.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NewsDetailHttp extends HttpData {

	@Override
	public void logicAfterParse(Main main) {
		main.control(Main.EVENT_NEWS_DETAIL);
	}

	@Override
	public void parseData(byte[] download, Main main) throws OutOfMemoryError,
			IOException {
		main.newsDetailData.parseData(download);

	}

	@Override
	public void requestData(Main main, Object exData) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// exData must be an Integer. The body puts the id first, e.g. id 7 and uid "ab" give
			// 00 00 00 07 00 02 61 62.
			int newsId = (Integer) exData;
			dos.writeInt(newsId);
			dos.writeUTF(main.pData.uid);
			this.updata = bos.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {

			try {
				if (dos != null)
					dos.close();
				if (bos != null)
					bos.close();
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void setUrl() {
		this.url = HttpData.HOST + HttpData.NEWS + "/servlet/GetNew";
	}

}
