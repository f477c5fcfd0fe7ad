/*
 * Submits a blog text, together with the user id, to the addBlog servlet. The reply is a single
 * status int. On 1, a fresh BlogHttp request starts; on any other value, the blog screen opens
 * with the data already held.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PostBlogHttp extends HttpData {
	private int flag;
	@Override
	public void logicAfterParse(Main main) {
		// The chained BlogHttp raises EVENT_BLOG itself from its own logicAfterParse once the
		// reloaded list is parsed.
		if(flag == 1) {
			main.httpRequest(new BlogHttp(), null);
		} else {
			main.control(Main.EVENT_BLOG);
		}
	}

	@Override
	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis =null;
		dis = new DataInputStream(bis);
		try {
			// Only the first four bytes are read; anything after them is ignored.
			flag = dis.readInt();
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				bis.close();
				dis.close();
			} catch (Exception e) {
			}
		}
		
	}

	@Override
	public void requestData(Main main, Object exData) throws IOException {
		// exData must be a String. writeUTF rejects text longer than 65535 encoded bytes with
		// UTFDataFormatException, which propagates as the IOException.
		String blog = (String)exData;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(main.pData.uid);
			dos.writeUTF(blog);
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
		url = HttpData.HOST+HttpData.APP+"/servlet/addBlog";
	}
	
}
