@echo off
rem Procedura di autenticazione in modalita' batch: autenticaMF.bat PASSWORD
rem _JAVA_PATH indica la cartella bin della JRE (vuota: la java del PATH); Applica modifiche la riscrive.
set _JAVA_PATH=
cd /d "%~dp0"
set _JAVA=java
if not "%_JAVA_PATH%"=="" set _JAVA=%_JAVA_PATH%\java
"%_JAVA%" -cp "multifile.jar;lib\*" it.talvalix.telematici.multifile.RunAutentica %1
