/*
 * Background thread that parses the favourites XML from the assets into the session's dictionary,
 * using the handler from branding.createXmlHandler. It then closes the session with finish(true)
 * on success, or with finish(false) on any exception. run reads the context and dictionary from
 * the XmlSource given at construction.
 */
package com.evrivo.branding;

import android.content.Context;
import android.content.res.AssetManager;

import com.evrivo.core.Dictionary;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Loads the favourite topics from the assets on a background thread.
 */
final class FavouritesLoader extends Thread {
	
	final Oald9Branding branding;
	final XmlSource session;
	
	FavouritesLoader(Oald9Branding branding, XmlSource session) {
		this.branding = branding;
		this.session = session;
	}

	@Override
	public final void run() 
    {
		long l = System.currentTimeMillis();
		Context ctx = session.getContext();
		Dictionary d = session.getDictionary();
		InputStream src = null;

		try {
			src = ctx.getAssets().open("favourites/TopicSearch.xml", AssetManager.ACCESS_STREAMING);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			sp.parse(src, branding.createXmlHandler(session, d));
		} catch (Exception e) {
			e.printStackTrace();
			session.finish(false);
			return;
		}  finally {
			// Runs on both paths. On failure it comes after finish(false); on success it comes
			// before finish(true), since the finally block completes before the last statement.
			session.getDictionary().clearListeners();
			if (src != null) {
				try {
					src.close();
				}catch(Exception e) {}
			}
		}
		
		session.finish(true);
		
		// elapsed time message; it is built but not logged
		long l2 = (System.currentTimeMillis() - l) / 1000L;
		new StringBuilder().append(hashCode()).append("|\tEND load favourites elapsed:").append(l2).append("s");
	}
}
