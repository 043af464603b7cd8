<html>
<head><title>Scheduler: schedule</title></head>
<body>
<h1>Schedule of <%= request.getAttribute("user") %></h1>
<%@ include file="WEB-INF/days.jspf" %>
</body>
</html>
