/*
 * Uploads locally stored scan events to a configured HTTP endpoint. runTask loads pending events
 * from the DAO, creates the shared JWT signer from the device serial if none exists, posts each
 * event as JSON in postScannedVehicleData, then asks the DAO to clean synced data. Each event is
 * marked synced only when the server answers with the text "successful"; the others stay pending
 * for a later run.
 */
package com.valnovel.license.scanner.tasks;

import android.app.Activity;

import com.auth0.jwt.JWTSigner;
import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.event.payload.ScannerTriggerEvent;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class PostScannedDataTask {

	private static final Logger logger = Logger.getLogger(PostScannedDataTask.class);
	
	private Activity activity; 
	
	public PostScannedDataTask(Activity pActivity) {
		activity = pActivity;
	}	

	/**
	 * Does nothing past the lookup when no events are pending. IOExceptions are only logged and
	 * rethrown, while other failures are also reported through ExceptionLogger.
	 */
	public void runTask() throws Exception {

		try {
			logger.info("Going to retrieve all pending scanned data.");
            List<ScannerTriggerEvent> scannerTriggerEventList = new ScannerDao().getPendingLicenseData();
            logger.info("scannerTriggerEventList=" + scannerTriggerEventList);
			
			if (!scannerTriggerEventList.isEmpty()) {
				// signScannedData uses this shared signer, so it must exist before any posting.
				if(ScannerService.jwtSigner == null) {
					ScannerService.jwtSigner = new JWTSigner(ScannerService.deviceSerial);
				}

				postScannedVehicleData(scannerTriggerEventList);
				
				new ScannerDao().cleanSyncedData();
			}
			
		}
		catch(IOException e) {
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
			throw e;
		}
		catch(Exception e) {
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			throw e;
		} catch (Throwable e) {
			logger.error("Throwable: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			throw e;
		}

	}

	/**
	 * Posts the events one at a time with a 200 ms pause after each. An exception from any request
	 * ends the loop, so later events stay pending while those already acknowledged remain marked.
	 */
	private void postScannedVehicleData(List<ScannerTriggerEvent> scannerTriggerEventList) throws Exception {

		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(new MediaType("application", "json"));

		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
		
    	String url = ScannerService.configurationMap.get("post.data.url");
    	logger.debug("post.data.url=" + url);
        
		for(ScannerTriggerEvent scannerTriggerEvent : scannerTriggerEventList) {

			//Sign the payload.
	        signScannedData(scannerTriggerEvent);
	        
			//Create a new HttpEntity
			final HttpEntity<ScannerTriggerEvent> requestEntity =  new HttpEntity<ScannerTriggerEvent>(scannerTriggerEvent, requestHeaders);
			logger.info("Sending JSON object," + scannerTriggerEvent + ", via HTTP POST to m2d service: " + url);
			
			ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, String.class);
	        
	        String result = responseEntity.getBody();
	        logger.info("result=" + result);
	        
	        updateSync(scannerTriggerEvent.getId(), result);
	        Thread.sleep(200);
		}
	}

	/**
	 * Compares the trimmed body exactly, so " successful\n" counts but "Successful" does not; any
	 * other body leaves the record pending.
	 */
	private void updateSync(long id, String result) throws Exception {

		if("successful".equals(result.trim())) {
			logger.info("Updating scannertriggerevent record id: " + id);
			new ScannerDao().updateScannerTriggerEvent(id); 
		}
		else {
			logger.info("Failed data sync.");
		}
		
	}

	/**
	 * Puts the event under the single claim key scannerTriggerEvent and signs it with the shared
	 * signer, which runTask must have created first.
	 */
	private String signScannedData(ScannerTriggerEvent scannerTriggerEvent) throws Exception {

        HashMap<String, Object> claims = new HashMap<String, Object>();
        claims.put("scannerTriggerEvent", scannerTriggerEvent);
        String token = ScannerService.jwtSigner.sign(claims);        
        logger.debug("Scanned data signed.");

        return token;
	}

}
