/*
 * Saves a timetable, made of its title data and a list of Hodina, to an XML file and reads it
 * back. vytvorXML builds a DOM and writes it indented. nacitajXML reads the same layout back, so
 * element and attribute names in the two methods must stay in step. Writing reports failure as
 * false, and reading returns null on any exception.
 */
package tk.valrivo.rozvrhJava.subory;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.Rozvrh;

/**
 * Vytvorí XML súbor pra program Rozvrh
 *
 */
public class VytvorXML {
	
	/**
	 * Vytvorí súbor
	 * @param paSubor Súbor
	 * @param paRozvrhInfo Info o rozrvhu
	 * @param paRozvrh Rozvrh
	 * @return false, ak sa súbor nepodarilo zapísať
	 */
	public static boolean vytvorXML(File paSubor, Rozvrh paRozvrhInfo, ArrayList<Hodina> paRozvrh){

		try {
			 
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
	 
			Document doc = docBuilder.newDocument();
			// Resulting layout: <rozvrh><info><nazov/><popis/></info><data><hodina den="1"
			// cislo="3"><predmet/><miestnost/><ucitel/></hodina>...</data></rozvrh>.
			Element koren = doc.createElement("rozvrh");
			doc.appendChild(koren);
			
			Element info = doc.createElement("info");
			koren.appendChild(info);
			
			Element nazov = doc.createElement("nazov");
			nazov.appendChild(doc.createTextNode(paRozvrhInfo.getNazov()));
			info.appendChild(nazov);
			
			Element popis = doc.createElement("popis");
			popis.appendChild(doc.createTextNode(paRozvrhInfo.getPopis()));
			info.appendChild(popis);
			
			Element data = doc.createElement("data");
			koren.appendChild(data);
			
			for (Hodina hodina : paRozvrh) {
				Element hod = doc.createElement("hodina");
				data.appendChild(hod);
				
				Attr attr = doc.createAttribute("den");
				// Day and lesson number are stored as decimal strings and parsed back with
				// Integer.valueOf when loading.
				attr.setValue(hodina.getDen() + "");
				hod.setAttributeNode(attr);
				
				attr = doc.createAttribute("cislo");
				attr.setValue(hodina.getCisloHodiny() + "");
				hod.setAttributeNode(attr);
				
				Element predmet = doc.createElement("predmet");
				predmet.appendChild(doc.createTextNode(hodina.getPredmet()));
				hod.appendChild(predmet);
				
				Element miestnost = doc.createElement("miestnost");
				miestnost.appendChild(doc.createTextNode(hodina.getMiestnost()));
				hod.appendChild(miestnost);
				
				Element ucitel = doc.createElement("ucitel");
				ucitel.appendChild(doc.createTextNode(hodina.getUcitel()));
				hod.appendChild(ucitel);
			
			}
	 
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			// A StreamResult built on a File writes straight to that file and replaces its
			// contents.
			StreamResult result = new StreamResult(paSubor);
			
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This Apache-specific output property sets the indent width to 2 spaces;
			// OutputKeys.INDENT alone does not set a width.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	 
			transformer.transform(source, result);
			return true;
	 
		  } catch (ParserConfigurationException pce) {
			// Write errors during serialization surface as TransformerException and also give
			// false.
			return false;
		  } catch (TransformerException tfe) {
			return false;
		  }
	}
	
	/**
	 * Načíta XML z programu Rozvrh
	 * @param paSubor Subor programu Rozvrh
	 * @return Načítané dáta alebo null pri chybe
	 */
	public static NacitajXMLReturn nacitajXML(File paSubor){
		// vystup is assigned only after every step succeeds, so any exception leaves it null and
		// no partial data is returned.
		NacitajXMLReturn vystup = null;
		Rozvrh rozvrhInfo = null;
		ArrayList<Hodina> rozvrh = new ArrayList<Hodina>();
		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			//Zákaz DOCTYPE a externých entít
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(paSubor);
	 
			//optional, but recommended
			doc.getDocumentElement().normalize();
			
			// The first nazov and popis anywhere in the document are taken; if one is missing,
			// item(0) is null, and the resulting exception makes the method return null.
			String nazov = doc.getElementsByTagName("nazov").item(0).getTextContent();
			String popis = doc.getElementsByTagName("popis").item(0).getTextContent();
			// The file stores no first Rozvrh argument, so -1 is passed.
			rozvrhInfo = new Rozvrh(-1, nazov, popis);
	 
			NodeList hodiny = doc.getElementsByTagName("hodina");
			for (int i = 0; i < hodiny.getLength(); i++) {
				Element prvok = (Element) hodiny.item(i);
				// getAttribute returns "" for a missing attribute, and Integer.valueOf then throws
				// NumberFormatException, which fails the whole load.
				int den = Integer.valueOf(prvok.getAttribute("den"));
				int cislo = Integer.valueOf(prvok.getAttribute("cislo"));
				// getElementsByTagName on the element searches only its descendants; the first
				// match is used.
				String predmet = prvok.getElementsByTagName("predmet").item(0).getTextContent();
				String miestnost = prvok.getElementsByTagName("miestnost").item(0).getTextContent();
				String ucitel = prvok.getElementsByTagName("ucitel").item(0).getTextContent();
				Hodina hodina = new Hodina(den, cislo, predmet, miestnost, ucitel);
				rozvrh.add(hodina);
			}
			vystup = new NacitajXMLReturn(rozvrhInfo, rozvrh);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return vystup;
	}

}
