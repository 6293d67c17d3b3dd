package it.talvalix.telematici.multifile.utility;

import it.talvalix.telematici.multifile.Service;
import it.talvalix.telematici.multifile.invio.InvioConfig;
import it.talvalix.telematici.multifile.invio.WebUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

/**
 * Invio dei file al servizio telematico, uno alla volta, con una POST HTTPS
 * (application/x-www-form-urlencoded) dei campi utente, password, pin, cfIncaricante,
 * sedeIncaricante, nomeFile e file (contenuto in Base64), attraverso il proxy della
 * configurazione se indicato. La prima riga della risposta e' "00 [protocollo]" per un
 * file accolto, altrimenti "[codice] [messaggio]". Un file accolto e' spostato nella
 * cartella dei file inviati; ogni file ha una riga nel file degli esiti.
 */
public class WebClient {

	public static final String ESITO_ACCOLTO = "00";
	public static final String ERRORE_CONNESSIONE = "99";

	private int totOk = 0;
	private int totNotOk = 0;

	/**
	 * Invia tutti i file della lista.
	 * @throws IOException se un file accolto non puo' essere spostato o l'esito scritto
	 */
	public WebClient(Vector<String> listaInvii, InvioConfig invioConfig, String url, WebUser webUser, LogUtil logger) throws IOException {
		Proxy proxy = Proxy.NO_PROXY;
		if (!StringUtils.isEmpty(invioConfig.getProxyUrl())) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(invioConfig.getProxyUrl(), Integer.parseInt(invioConfig.getProxyPort())));
		}
		Service service = new Service();
		Trace trace = new Trace(invioConfig.getEsitiDirPath(), logger.getTimeStamp());
		for (String pathFileName : listaInvii) {
			File file = new File(pathFileName);
			logger.log("\nInvio file: " + pathFileName);
			Elaborazione elab = new Elaborazione(service);
			elab.setTipo("INVIO");
			elab.setFileName(file.getName());
			elab.start();
			String risposta;
			try {
				String corpo = "utente=" + codifica(webUser.getName()) + "&password=" + codifica(webUser.getPassword())
						+ "&pin=" + codifica(webUser.getPinCode()) + "&cfIncaricante=" + codifica(invioConfig.getCodFiscIncaricante())
						+ "&sedeIncaricante=" + codifica(invioConfig.getSedeIncaricante()) + "&nomeFile=" + codifica(file.getName())
						+ "&file=" + codifica(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
				risposta = invia(new URL(url), proxy, corpo);
			} catch (IOException e) {
				risposta = ERRORE_CONNESSIONE + " Errore di connessione al servizio: " + e;
			}
			String codice = StringUtils.substringBefore(risposta, " ");
			if (codice.equals(ESITO_ACCOLTO)) {
				Files.move(file.toPath(), Paths.get(invioConfig.getPathInviati() + file.getName()), StandardCopyOption.REPLACE_EXISTING);
				this.totOk++;
				logger.log("     file accolto, protocollo " + StringUtils.substringAfter(risposta, " "));
			} else {
				this.totNotOk++;
				logger.log("     file non inviato: " + risposta);
			}
			elab.setResultCode(codice);
			elab.end();
			elab.writeEsito(trace);
		}
	}

	private static String codifica(String valore) {
		return URLEncoder.encode(StringUtils.defaultString(valore), StandardCharsets.UTF_8);
	}

	/**
	 * Esegue la POST e ritorna la prima riga della risposta.
	 */
	private static String invia(URL url, Proxy proxy, String corpo) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(proxy);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(corpo.getBytes(StandardCharsets.US_ASCII));
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("risposta HTTP " + conn.getResponseCode());
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
			return StringUtils.defaultString(in.readLine());
		}
	}

	public int getTotOk() {
		return totOk;
	}

	public int getTotNotOk() {
		return totNotOk;
	}
}
