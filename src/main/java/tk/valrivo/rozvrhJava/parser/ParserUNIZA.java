/*
 * Fetches timetable search results and one chosen timetable from a school website. vyhladajRozvrh
 * reads a JSON array of objects with "label" and "value" and turns each object into a
 * VyhladanyRozvrh. parsujRozvrh appends one of those results' links to the base address and
 * scrapes the HTML page with Jsoup into Hodina entries. The search must come first, and the parse
 * call needs a returned result and the same TypRozvrhu. Both methods return null on I/O errors,
 * and the search also returns null on JSON errors.
 */
package tk.valrivo.rozvrhJava.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.TypRozvrhu;

/**
 * Parser pre UNIZA
 *
 */
public class ParserUNIZA implements IParser {

	@Override
	public ArrayList<VyhladanyRozvrh> vyhladajRozvrh(TypRozvrhu paTyp, String paHladanyRet) {
		// A search with no hits returns this list empty, which callers can tell apart from null on
		// failure.
		ArrayList<VyhladanyRozvrh> vyhladaneHodnoty = new ArrayList<VyhladanyRozvrh>();
		String adresaVyhladania = "";
		InputStream input = null;
		HttpURLConnection connection;
		try {
			// qs carries the enum ordinal plus one, so reordering the TypRozvrhu constants changes
			// which search type is sent. The query text is UTF-8 URL-encoded. The system property
			// rozvrh.adresa, when set, replaces the site's base address.
			adresaVyhladania = System.getProperty("rozvrh.adresa", "http://vzdelavanie.uniza.sk/vzdelavanie/") + "rozvrh_search.php?qs=" + (paTyp.ordinal() + 1) + "&q=" + URLEncoder.encode(paHladanyRet, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		try {
			URL url = new URL(adresaVyhladania);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			input = connection.getInputStream();
			//Čítanie JSONu
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			String json = sb.toString();
			// Parsovanie JSONu
			JSONArray jArray = new JSONArray(json);
			// Every element needs string keys "label" and "value"; if one lacks them,
			// JSONException drops the whole list and returns null, not a partial result.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				String popis = jObject.getString("label");
				String odkaz = jObject.getString("value");
				vyhladaneHodnoty.add(new VyhladanyRozvrh(popis, odkaz));
			}
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally
		// Zatvaranie vstupu
		{
			// The stream is closed on both success and failure; an error while closing is
			// swallowed so it cannot replace the result.
			try {
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
		}

		return vyhladaneHodnoty;
	}

	@Override
	public ArrayList<Hodina> parsujRozvrh(TypRozvrhu paTyp, String paHladanyRet, VyhladanyRozvrh paVybratyRozvrh) {
		// The link from the search result is appended to this base path. sq must carry the same
		// type number that the search used. rozvrh.adresa replaces the base as in the search.
		String adresaRozvrhu = System.getProperty("rozvrh.adresa", "https://vzdelavanie.uniza.sk/vzdelavanie/") + paVybratyRozvrh.dajOdkaz() + "&sq=" + (paTyp.ordinal() + 1);
		ArrayList<Hodina> vystup = new ArrayList<Hodina>();
		String miestnost = null;
		try {
			// Jsoup fetches and parses the page in one call; network and HTTP errors arrive as
			// IOException and give null.
			Document doc = Jsoup.connect(adresaRozvrhu).get();
			Elements zoznamRiadkov = doc.select("div.rozvrh_tyzden");
			// The position of each div.rozvrh_tyzden gives the day number (i + 1), and each
			// span.rozvrh_bloky inside it gives the lesson number (j + 1); empty cells are skipped
			// but still use up a position.
			for (int i = 0; i < zoznamRiadkov.size(); i++) {
				Element riadok = zoznamRiadkov.get(i);
				Elements zoznamBuniek = riadok.select("span.rozvrh_bloky");
				for (int j = 0; j < zoznamBuniek.size(); j++) {
					Element bunka = zoznamBuniek.get(j);
					String html = bunka.html();
					if (html.length() > 0) {
						// The cell must hold at least two span.SRH_bold elements; the second one
						// is the subject.
						String predmet = bunka.select("span.SRH_bold").get(1).text();
						// The cell HTML is cut at the "<br />" markers, and 6 is the marker's
						// length. For "X<br />Ucitel<br />B1<br />", index1=1 and index2=13, so
						// substring(7, 13) is "Ucitel".
						int index1 = html.indexOf("<br />");
				        int index2 = html.indexOf("<br />", index1 + 1);
				        int index3 = html.indexOf("<br />", index2 + 1);
				        String ucitel = html.substring(index1 + 6, index2);
				        miestnost = html.substring(index2 + 6, index3);
				        
				        // Re-parsing each fragment strips leftover tags and decodes entities into
				        // plain text.
				        ucitel = Jsoup.parse(ucitel).text();
				        miestnost = Jsoup.parse(miestnost).text();
				        
				        vystup.add(new Hodina(i + 1, j + 1, predmet, miestnost, ucitel));
					}
				}
			}
			return vystup;
		} catch (IOException e) {
			return null;
		}
	}

}
